/*
 * Relays a transaction verification reply to a VerifyActivity together with the callback model it
 * was started for. Only a non-null 200 response with a body reaches notifyVerifyResponse; a null
 * response, any other code, a missing body or a transport error all end in notifyFailure.
 */
package app.verify;

import android.util.Log;

import app.api.model.TransactionVerifyResult;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.activities.verify.VerifyActivity;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

public class VerifyCallback implements ResponseCallback<TransactionVerifyResult>
{
    public final VerifyActivity activity;
    public final CoreIpgCallbackModel model;

    public VerifyCallback(VerifyActivity activity, CoreIpgCallbackModel model)
    {
        this.activity = activity;
        this.model = model;
    }

    public void onError(Throwable e, String message)
    {
        Log.e("lornelixSdk", message);
        VerifyActivity.notifyFailure(activity);
    }

    public void onResponse(ApiResponse<TransactionVerifyResult> response)
    {
        if ((response != null)
                && (response.code == 200)
                && (response.body != null))
        {
            VerifyActivity.notifyVerifyResponse(activity, response.body, model);
            return;
        }

        VerifyActivity.notifyFailure(activity);
    }
}
