package payment.sdk.core.activity.callback;

import android.util.Log;

import app.api.model.DirectDebitPaymanCreateResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.activities.addpayman.AddPaymanActivity;

/**
 * Hands the created mandate to the mandate form; any other answer ends the form.
 */
public class DirectDebitCallback implements ResponseCallback<DirectDebitPaymanCreateResult> {
    public final AddPaymanActivity activity;

    public DirectDebitCallback(AddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<DirectDebitPaymanCreateResult> response) {
        // Only the body is checked here. Its fields are left to the form, so a 200 reply with any
        // body goes through.
        if (response != null && response.code == 200 && response.body != null) {
            AddPaymanActivity.forwardDirectDebitResponse(activity, response.body);
            return;
        }
        AddPaymanActivity.finishActivity(activity);
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("PaymentSdk", message);
        // A failed call cancels the form rather than finishing it, unlike a refused answer.
        AddPaymanActivity.cancelActivity(activity);
    }
}
