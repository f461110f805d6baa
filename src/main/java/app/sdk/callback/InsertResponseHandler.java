/*
 * Turns the reply to a storage insert request into one call on an InsertListener. A reply counts
 * as success only when it has HTTP 200, a body with a status, an inner status of 200, and a
 * storage object; the listener then gets true and the new storageId. Every other reply ends in
 * onFailed with the reply message, or the HTTP code as text when the message is null. Transport
 * errors are logged and passed on with an error type derived from their message.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.StorageIdResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class InsertResponseHandler implements ResponseCallback<StorageIdResult> {

    public final CoreLorneLixStorageListener.InsertListener insertListener;
    public final Activity activity;

    public InsertResponseHandler(CoreLorneLixStorageListener.InsertListener insertListener, Activity activity) {
        this.insertListener = insertListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<StorageIdResult> response) {
        if (response != null) {
            // Failures at this layer or at the inner status check are typed Response; only a
            // missing storage object is typed NullObjects.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.status.status == 200) {
                    if (response.body.storage != null) {
                        // storageId is read only after storage is known to be non-null.
                        insertListener.onResult(true, response.body.storage.storageId);
                    } else {
                        insertListener.onFailed(response.message != null ? response.message : response.code + "", CoreHillaErrorType.NullObjects);
                    }
                } else {
                    insertListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                insertListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // A null reply has no message or code, so a localized resource string from the
            // Activity is reported instead.
            insertListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // LorneLixUtils.getErrorType picks the error type from the message text alone.
        insertListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
