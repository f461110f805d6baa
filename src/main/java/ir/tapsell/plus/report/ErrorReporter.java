package ir.tapsell.plus.report;

import android.app.Activity;

import ir.tapsell.plus.sentry.SentryLevel;
import ir.tapsell.plus.sentry.SentryManager;

/**
 * Reports an SDK error to the report server as a message event.
 */
public class ErrorReporter {
    /**
     * Created once, when the class loads.
     */
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Activity activity, String message, SentryLevel level) {
        // Sent at the caller's level, unlike NetworkClient.report, which always uses ERROR.
        SentryManager.getInstance().sendReport(activity, message, level);
    }
}
