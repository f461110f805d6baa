/*
 * Turns the reply to a report list request into one call on an IPG report list listener. The
 * checks differ in order from the storage handlers: the report list must be present before the
 * inner status is examined. Only inner status 604 counts as success, not 200. Every failure,
 * including a missing list, is typed Response; this handler never reports NullObjects. The
 * Activity supplies the text for a null reply.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.LastReportResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixIpgReportListListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class IpgReportListResponseHandler implements ResponseCallback<LastReportResult> {

    public final CoreLorneLixIpgReportListListener ipgReportListListener;
    public final Activity activity;

    public IpgReportListResponseHandler(CoreLorneLixIpgReportListListener ipgReportListListener,
                                        Activity activity) {
        this.ipgReportListListener = ipgReportListListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<LastReportResult> response) {
        if (response != null) {
            // HTTP 200 alone is not enough; the body and its status must also be present before
            // their fields are read.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.reportList != null) {
                    // Example: HTTP 200 with a list and inner status 200 still fails, reporting
                    // the message or "200" as Response.
                    if (response.body.status.status == 604) {
                        ipgReportListListener.onResult(response.body.reportList);
                    } else {
                        ipgReportListListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.Response);
                    }
                } else {
                    ipgReportListListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                ipgReportListListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // A null reply has no message or code, so a localized resource string is used.
            ipgReportListListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // Transport failures are logged, then typed by LorneLixUtils.getErrorType from the message
        // text.
        ipgReportListListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
