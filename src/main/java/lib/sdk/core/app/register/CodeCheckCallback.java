package lib.sdk.core.app.register;

import android.util.Log;

import app.api.model.OptSendResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.network.service.util.LorneLixUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.register.RegisterActivity;

/**
 * Ends the registration when the server accepts the code (status 200); a refused code is asked
 * for again.
 */
public class CodeCheckCallback implements ResponseCallback<OptSendResult> {
    public final RegisterActivity activity;

    public CodeCheckCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<OptSendResult> response) {
        // Both the HTTP code and the body's own status must be 200. A 200 reply with a missing or
        // different status counts as a refused code.
        if (response != null && response.code == 200 && response.body != null && response.body.status != null
                && response.body.status.status == 200) {
            // The server's answer carries the registered phone's token; the sent code stands in
            // for it otherwise.
            RegisterActivity.completeRegistration(activity, response.body.optSend != null
                    ? response.body.optSend.code : activity.token);
            return;
        }
        // A refused code shows the message, then reopens the code screen.
        activity.showToast(activity.getString(R.string.invalid_sms_code));
        RegisterActivity.openOtpScreen(activity, false);
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("northwindSdk", message);
        // A failed call is reported with an error type taken from its message, instead of asking
        // for the code again.
        RegisterActivity.reportError(activity, message, LorneLixUtils.getErrorType(message));
    }
}
