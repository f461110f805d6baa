/*
 * Handles the server's reply to an unsubscribe request for an UnsubscribeActivity. Transport
 * errors are logged and shown as an error typed from their message. A 200 reply carrying a status
 * either finishes with success (238), reports a wrong SMS code (219) or shows an error view. Other
 * replies show a toast and then call rebuildLayout with false.
 */
package app.unsubscribe;

import android.util.Log;

import app.api.model.BaseResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;
import app.network.service.util.LorneLixUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;
import ir.lornelix.core.types.CoreHillaErrorType;

public class UnsubscribeCallback implements ResponseCallback<BaseResult>
{
    public final UnsubscribeActivity activity;

    public UnsubscribeCallback(UnsubscribeActivity activity)
    {
        this.activity = activity;
    }

    public void onError(Throwable e, String msg)
    {
        Log.e("lornelixSdk", msg);
        UnsubscribeActivity.showError(activity, msg, LorneLixUtils.getErrorType(msg));
    }

    public void onResponse(ApiResponse<BaseResult> response)
    {
        // A null response is ignored outright, with no toast and no rebuild.
        if (response == null)
            return;

        if (response.code == 200)
        {
            if ((response.body != null) && (response.body.status != null))
            {
                // Status 238 is a confirmed unsubscribe.
                if (response.body.status.status == 238)
                {
                    UnsubscribeActivity.finishWithSuccess(activity);
                    return;
                }

                // Status 219 is reported with the invalid SMS code message before the layout is
                // rebuilt with false.
                if (response.body.status.status == 219)
                {
                    activity.showToast(activity.getString(R.string.invalid_sms_code));
                    UnsubscribeActivity.rebuildLayout(activity, false);
                    return;
                }

                // Every other status with a body goes to the error view as a Response error and
                // returns, skipping the final refresh.
                UnsubscribeActivity.showError(activity,
                        response.body.status != null ? response.body.status.message : activity.getString(R.string.error_to_get_response),
                        CoreHillaErrorType.Response);
                return;
            }
            else
            {
                // A 200 reply without a body or status only toasts a generic message, then falls
                // through to the rebuild at the end.
                activity.showToast(activity.getString(R.string.error_to_get_response));
            }
        }
        else if ((response.body != null) &&
                (response.body.status != null) &&
                (response.body.status.message != null))
        {
            // A non-200 reply shows the server's own status message when body, status and message
            // are all present; without it the generic message is used.
            activity.showToast(response.body.status.message);
        }
        else
        {
            activity.showToast(activity.getString(R.string.error_to_get_response));
        }

        UnsubscribeActivity.rebuildLayout(activity, false);
    }
}
