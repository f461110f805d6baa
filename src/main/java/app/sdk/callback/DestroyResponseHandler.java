/*
 * Turns the reply to a storage delete request into one call on a DestroyListener. onResponse
 * checks the reply layer by layer: reply present, HTTP 200, body and status present, status 200,
 * storage present. Only when every check passes does it call onResult(true); any failed check ends
 * in onFailed. onFailure logs transport errors and forwards them. The Activity is used only to
 * load the localized text for a null reply.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.StorageResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class DestroyResponseHandler implements ResponseCallback<StorageResult> {

    public final CoreLorneLixStorageListener.DestroyListener destroyListener;
    public final Activity activity;

    public DestroyResponseHandler(CoreLorneLixStorageListener.DestroyListener destroyListener, Activity activity) {
        this.destroyListener = destroyListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<StorageResult> response) {
        if (response != null) {
            // A failure at any of these checks, or a non-200 inner status, is reported as
            // Response; only a missing storage object after both checks pass is reported as
            // NullObjects.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.status.status == 200) {
                    if (response.body.storage != null) {
                        destroyListener.onResult(true);
                    } else {
                        // When the reply has no message, the HTTP code becomes the text, so a 200
                        // reply with an empty storage reports "200".
                        destroyListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.NullObjects);
                    }
                } else {
                    destroyListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                destroyListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // With no reply object there is no code or message to fall back on, hence the resource
            // string.
            destroyListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // The error type is worked out from the message text alone, so the same message always
        // maps to the same type.
        destroyListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
