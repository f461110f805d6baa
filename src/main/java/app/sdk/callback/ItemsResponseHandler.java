/*
 * Turns the reply to a storage list request into one call on an ItemsListener. A reply counts as
 * success only with HTTP 200, a body and status, an inner status of 200, and a non-null
 * storageList; the list is then passed to onResult as is. Other replies end in onFailed with the
 * reply message or the HTTP code as text. A missing list is typed NullObjects, while earlier
 * failures are typed Response. Transport errors are logged and forwarded with a type derived from
 * their message.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.StorageListResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class ItemsResponseHandler implements ResponseCallback<StorageListResult> {

    public final CoreLorneLixStorageListener.ItemsListener itemsListener;
    public final Activity activity;

    public ItemsResponseHandler(CoreLorneLixStorageListener.ItemsListener itemsListener,
                                Activity activity) {
        this.itemsListener = itemsListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<StorageListResult> response) {
        if (response != null) {
            // Body and status are checked for null here, so the nested field reads below cannot
            // fail on them.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.status.status == 200) {
                    // Only null is rejected; an empty list is still passed to onResult.
                    if (response.body.storageList != null) {
                        itemsListener.onResult(response.body.storageList);
                    } else {
                        itemsListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.NullObjects);
                    }
                } else {
                    itemsListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                itemsListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // A null reply has no fields to report, so a localized resource string from the
            // Activity is used.
            itemsListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // LorneLixUtils.getErrorType derives the type from the message text alone.
        itemsListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
