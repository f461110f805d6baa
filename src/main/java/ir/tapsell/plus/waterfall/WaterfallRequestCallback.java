/*
 * Finishes a request that had to fetch its waterfall from the server because none was cached. On
 * success it reruns the waterfall, which now finds the cached copy. On error it reports the
 * problem and fails the request.
 */
package ir.tapsell.plus.waterfall;

import android.app.Activity;

import ir.tapsell.plus.banner.ActivityUtils;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.report.ErrorReporter;
import ir.tapsell.plus.sentry.SentryLevel;

class WaterfallRequestCallback extends WaterfallCallback {

    final WaterfallManager manager;

    final Activity activity;

    final AdRequestParameters parameters;

    WaterfallRequestCallback(WaterfallManager manager,
                             Activity activity,
                             AdRequestParameters parameters) {
        this.manager = manager;
        this.activity = activity;
        this.parameters = parameters;

    }

    @Override
    public void onSuccess() {
        // The fetch may outlast the activity, so an unavailable activity ends the request with an
        // error instead of requesting ads on it.
        if (!ActivityUtils.isActivityAvailable(this.activity)) {
            this.manager.notifyRequestError(this.parameters, "Get Waterfall Takes So Long, and Activity is Dead!");
        } else {
            this.manager.runWaterfall(activity, this.parameters);
        }

    }

    @Override
    public void onError(String errorMessage) {
        // The same text is sent to ErrorReporter at ERROR level and to the caller; a null
        // errorMessage appears as the text null.
        ErrorReporter.getInstance().report(activity, "No Waterfall in Cache and Waterfall API has Error: " + errorMessage, SentryLevel.ERROR);
        this.manager.notifyRequestError(this.parameters, "No Waterfall in Cache and Waterfall API has Error: " + errorMessage);
    }
}
