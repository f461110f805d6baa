/*
 * Turns the reply to a storage update request into one call on an UpdateListener. Success needs
 * HTTP 200, a body with a status, an inner status of 200, and a storage object; the listener then
 * gets true and the storageId. Every other path calls onFailed with the reply message, or the HTTP
 * code as text when the message is null. Transport errors are logged and forwarded with an error
 * type derived from their message.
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

public final class UpdateResponseHandler implements ResponseCallback<StorageResult> {

    public final CoreLorneLixStorageListener.UpdateListener updateListener;
    public final Activity activity;

    public UpdateResponseHandler(CoreLorneLixStorageListener.UpdateListener updateListener, Activity activity) {
        this.updateListener = updateListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<StorageResult> response) {
        if (response != null) {
            // A failure here or at the inner status check is typed Response; only a missing
            // storage object is typed NullObjects.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.status.status == 200) {
                    if (response.body.storage != null) {
                        // storageId is read only after storage is known to be non-null.
                        updateListener.onResult(true, response.body.storage.storageId);
                    } else {
                        updateListener.onFailed(response.message != null ? response.message : response.code + "", CoreHillaErrorType.NullObjects);
                    }
                } else {
                    updateListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                updateListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // A null reply has no code or message, so a localized resource string from the
            // Activity is reported.
            updateListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // The type comes from LorneLixUtils.getErrorType applied to the message text.
        updateListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
