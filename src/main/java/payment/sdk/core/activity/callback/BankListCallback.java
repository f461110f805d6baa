package payment.sdk.core.activity.callback;

import android.util.Log;

import app.api.model.BankListResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.activities.addpayman.AddPaymanActivity;

/**
 * Hands the bank list to the mandate form; any other answer ends the form.
 */
public class BankListCallback implements ResponseCallback<BankListResult> {
    public final AddPaymanActivity activity;

    public BankListCallback(AddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<BankListResult> response) {
        // A 200 reply with no bank list ends the form the same way as any non-200 answer.
        if (response != null && response.code == 200 && response.body != null && response.body.bankList != null) {
            AddPaymanActivity.forwardBankList(activity, response.body.bankList);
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
