/*
 * Default uncaught-exception handler that reports crashes whose top frame lies in the
 * ir.tapsell.plus package and then decides whether the process continues. A related crash on a
 * background thread is swallowed after reporting, so the app keeps running. Every other crash, and
 * any related crash on the main thread, goes to the handler that was default when this one was
 * installed.
 */
package ir.tapsell.plus.sentry;

import android.content.Context;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.network.NetworkClient;

class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;
    final SentryManager manager;
    final Context context;

    UncaughtHandler(SentryManager manager, Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.manager = manager;
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The result is kept for the log line and for the thread decision below.
        boolean related = manager.isTapsellCrash(e);
        Logger.logDebug(false, "SentryManager", "Uncaught exception on thread " + t.getName() + " - Caused by Tapsell? " + (related ? "Yes" : "No"));
        // If no key can be parsed from the settings' URL, the fixed header is used, and the fixed
        // DSN when settings give no URL. Any failure while reporting is only logged, so the chaining below always runs.
        if (manager.isTapsellCrash(e)) {
            try {
                String sentryUrl = manager.getSentryUrl();
                String authHeader = manager.buildAuthHeader(sentryUrl);
                if (sentryUrl != null && authHeader != null) {
                    // The crash event is built and sent on the crashing thread, before control
                    // passes to the previous handler.
                    NetworkClient.send(manager.reportBuilder.createCrashReport(this.context, e, SentryLevel.ERROR), sentryUrl, authHeader);
                } else {
                    NetworkClient.send(manager.reportBuilder.createCrashReport(this.context, e, SentryLevel.ERROR),
                            sentryUrl != null ? sentryUrl : manager.dsn,
                            manager.sentryAuth);
                }
            } catch (Throwable e1) {
                Logger.logError(e1.getMessage(), e1);
            }
        }

        // The previous handler is restored before delegating, so later uncaught exceptions bypass
        // this handler. If there was no previous handler, this method just returns.
        if (related && !manager.isMainThread(t)) {
            Logger.logDebug(false, "SentryManager", "Tapsell related crash on background thread. Application will continue");
        } else {
            if (defaultHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
