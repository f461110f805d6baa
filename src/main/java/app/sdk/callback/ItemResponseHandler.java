/*
 * Turns the reply to a single storage item request into one call on an ItemListener. onResponse
 * passes the storage object to onResult only when the reply has HTTP 200, a body with a status, an
 * inner status of 200, and a non-null storage. Every other path calls onFailed with the reply
 * message, or the HTTP code as text. The Activity is used only to load the localized text for a
 * null reply, and onFailure forwards transport errors with a type derived from their message.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.StorageItemResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class ItemResponseHandler implements ResponseCallback<StorageItemResult> {

    public final CoreLorneLixStorageListener.ItemListener itemListener;
    public final Activity activity;

    public ItemResponseHandler(CoreLorneLixStorageListener.ItemListener itemListener, Activity activity) {
        this.itemListener = itemListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<StorageItemResult> response) {
        if (response != null) {
            // A failure at this layer or at the inner status check is typed Response; a missing
            // storage object after both pass is typed NullObjects.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.status.status == 200) {
                    if (response.body.storage != null) {
                        itemListener.onResult(response.body.storage);
                    } else {
                        // With a null message the code is used, e.g. a 200 reply without storage
                        // reports "200".
                        itemListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.NullObjects);
                    }
                } else {
                    itemListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                itemListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // No reply object means no code or message, hence the resource string.
            itemListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // The error type depends only on the message text.
        itemListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
