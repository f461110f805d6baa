/*
 * Takes the result of an SDK payment, verification or direct debit flow and passes it on to a
 * Unity game object. onActivityResult hands the result to the SDK, whose listener callback turns
 * the returned model into JSON. The callback stores that JSON and a Unity method name in two
 * fields. onDestroy reads the fields and sends the message. The user-cancel tap set up in the base
 * class also arrives through onActivityResult.
 */
package app.payment.ui;

import android.content.Intent;

import app.lib.core.common.utils.JsonConverter;

import com.unity3d.player.UnityPlayer;

import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.publicmodel.ErrorModel;
import ir.lornelix.core.sdk.CoreLorneLixSdk;
import ir.lornelix.core.sdk.CoreLorneLixSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityResultActivity extends BasePaymentActivity {

    /**
     * JSON text for the most recent callback. A later callback in the same activity overwrites it.
     */
    public String resultJson = "";
    /**
     * Unity method name to invoke; stays empty if no SDK callback ran, and then no message is
     * sent.
     */
    public String resultEvent = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final JsonConverter converter = new JsonConverter();

        CoreLorneLixSdk.coreGetPaymentResult(requestCode, resultCode, data, new CoreLorneLixSdkListener() {
            @Override
            public void paymentResult(CoreIpgCallbackModel object, boolean success) {
                // success is set on the model before serializing, so the flag appears in the JSON.
                // On a JSONException the converter's raw string is sent unchanged.
                try {
                    object.setSuccess(success);
                    resultJson = new JSONObject(converter.toJson(object)).toString();
                } catch (JSONException e) {
                    resultJson = converter.toJson(object);
                }
                resultEvent = "paymentResult";
            }

            @Override
            public void verifyResult(CoreTransactionVerifyModel object, boolean success) {
                try {
                    object.setSuccess(success);
                    resultJson = new JSONObject(converter.toJson(object)).toString();
                } catch (JSONException e) {
                    resultJson = converter.toJson(object);
                }
                resultEvent = "verifyResult";
            }

            @Override
            public void directDebitResult(CoreDirectdebitPayModel object, boolean success) {
                try {
                    object.setSuccess(success);
                    resultJson = new JSONObject(converter.toJson(object)).toString();
                } catch (JSONException e) {
                    resultJson = converter.toJson(object);
                }
                resultEvent = "directDebitResult";
            }

            @Override
            public void failed(String errorMessage, int errorType) {
                // Errors carry no model, so the type and message are wrapped together for
                // serialization.
                ErrorModel error = new ErrorModel(errorType, errorMessage);
                try {
                    resultJson = new JSONObject(converter.toJson(error)).toString();
                } catch (JSONException e) {
                    resultJson = converter.toJson(error);
                }
                resultEvent = "failedSDK";
            }
        });
    }

    /**
     * Delivery happens here rather than in the callbacks, so Unity gets the result only when the
     * activity goes away, and only if a callback gave one.
     */
    @Override
    public void onDestroy() {
        // Names the Unity object that receives the message. The name comes from the launch intent.
        String gameObject = getIntent().getStringExtra("GAME_OBJECT");
        if (!resultEvent.isEmpty())
            UnityPlayer.UnitySendMessage(gameObject, resultEvent, resultJson);
        // The message is sent before the superclass tears the activity down.
        super.onDestroy();
    }
}
