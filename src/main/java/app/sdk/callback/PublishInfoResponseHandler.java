/*
 * Turns the reply to a publish info request into one call on a publish info listener. The publish
 * model must be present before the inner status is examined, and only inner status 200 counts as
 * success. Every failure, including a missing model, is reported as Response, with the reply
 * message or the HTTP code as text. This handler never reports NullObjects. The Activity supplies
 * localized text for a null reply.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.PublishResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixPublishInfoListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class PublishInfoResponseHandler implements ResponseCallback<PublishResult> {

    public final CoreLorneLixPublishInfoListener publishInfoListener;
    public final Activity activity;

    public PublishInfoResponseHandler(CoreLorneLixPublishInfoListener publishInfoListener, Activity activity) {
        this.publishInfoListener = publishInfoListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<PublishResult> response) {
        if (response != null) {
            // Body and status must be non-null before their fields are read below.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.publishModel != null) {
                    // Example: HTTP 200 with a model but inner status 500 reports the message, or
                    // "200", as Response.
                    if (response.body.status.status == 200) {
                        publishInfoListener.onResult(response.body.publishModel);
                    } else {
                        publishInfoListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.Response);
                    }
                } else {
                    publishInfoListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                publishInfoListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // No reply object means no code or message, hence the resource string.
            publishInfoListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // Transport failures are logged, then typed by LorneLixUtils.getErrorType from the message
        // text.
        publishInfoListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
