package payment.sdk.core.activity.callback;

import android.util.Log;

import app.api.model.TerminalInfoResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.activities.addpayman.VasAddPaymanActivity;

/**
 * Hands the terminal and its banks to the VAS mandate form; any other answer ends the form.
 */
public class TerminalInfoCallback implements ResponseCallback<TerminalInfoResult> {
    public final VasAddPaymanActivity activity;

    public TerminalInfoCallback(VasAddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<TerminalInfoResult> response) {
        // A 200 reply with no terminal info ends the form the same way as any non-200 answer.
        if (response != null && response.code == 200 && response.body != null && response.body.terminalInfo != null) {
            VasAddPaymanActivity.forwardTerminalInfo(activity, response.body.terminalInfo);
            return;
        }
        VasAddPaymanActivity.finishActivity(activity);
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("PaymentSdk", message);
        // A failed call cancels the form rather than finishing it, unlike a refused answer.
        VasAddPaymanActivity.cancelActivity(activity);
    }
}
