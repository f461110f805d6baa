package ir.tapsell.plus;

import android.util.Log;

/**
 * The SDK's log. Messages show when asked to or when the SDK is in debug mode; errors always show.
 */
public class Logger {
    /**
     * Off by default; while it is false, log and logDebug print only when show is true.
     */
    public static boolean isDebug = false;

    public static void log(boolean show, String tag, String message) {
        if (show || isDebug) {
            Log.i(tag, message);
        }
    }

    public static void log(String tag, String message) {
        log(true, tag, message);
    }

    public static void logDebug(boolean show, String tag, String message) {
        if (show || isDebug) {
            Log.d(tag, message);
        }
    }

    /**
     * Warnings and errors ignore isDebug and always reach the Android log.
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        // Errors without a tag go out under the fixed tag TapsellPlus.
        logError("TapsellPlus", message, throwable);
    }
}
