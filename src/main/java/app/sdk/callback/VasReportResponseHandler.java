/*
 * Turns the reply to a VAS report request into one call on a VAS report listener. The report must
 * be present before the inner status is examined, and only inner status 603 counts as success.
 * Every failure, including a missing report, is reported as Response with the reply message, or
 * the HTTP code as text. This handler never reports NullObjects. The Activity supplies localized
 * text for a null reply, and onFailure forwards transport errors.
 */
package app.sdk.callback;

import android.app.Activity;
import android.util.Log;

import app.api.model.ReportResult;

import app.network.service.util.LorneLixUtils;
import app.http.client.ApiResponse;
import app.http.client.ResponseCallback;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixVasReportListener;
import ir.lornelix.core.types.CoreHillaErrorType;

public final class VasReportResponseHandler implements ResponseCallback<ReportResult> {

    public final CoreLorneLixVasReportListener vasReportListener;
    public final Activity activity;

    public VasReportResponseHandler(CoreLorneLixVasReportListener vasReportListener, Activity activity) {
        this.vasReportListener = vasReportListener;
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<ReportResult> response) {
        if (response != null) {
            // Body and status must be present before their fields are read below.
            if (response.code == 200 && response.body != null && response.body.status != null) {
                if (response.body.report != null) {
                    // Example: HTTP 200 with a report and inner status 200 still fails, reporting
                    // the message or "200".
                    if (response.body.status.status == 603) {
                        vasReportListener.onResult(response.body.report);
                    } else {
                        vasReportListener.onFailed(response.message != null ?
                                response.message : response.code + "", CoreHillaErrorType.Response);
                    }
                } else {
                    vasReportListener.onFailed(response.message != null ?
                            response.message : response.code + "", CoreHillaErrorType.Response);
                }
            } else {
                vasReportListener.onFailed(response.message != null ?
                        response.message : response.code + "", CoreHillaErrorType.Response);
            }
        } else {
            // With no reply object there is nothing to fall back on, hence the resource string.
            vasReportListener.onFailed(activity.getString(R.string.response_is_null), CoreHillaErrorType.Response);
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("walletSdk", message);
        // The error type depends only on the message text.
        vasReportListener.onFailed(message, LorneLixUtils.getErrorType(message));
    }

}
