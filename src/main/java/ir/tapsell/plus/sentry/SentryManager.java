/*
 * Coordinates crash and message reporting for the app. A lazily created shared instance holds a
 * ReportBuilder, installs UncaughtHandler as the process-wide default handler, and chooses the
 * endpoint and auth header for each send. The URL comes from ConfigManager settings when they are
 * loaded, and the header's key is parsed from that URL; when either is missing, the fixed dsn and
 * sentryAuth values are used instead. init must have run for uncaught crashes to be reported,
 * while sendReport works without it.
 */
package ir.tapsell.plus.sentry;

import android.content.Context;
import android.os.Looper;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.network.NetworkClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentryManager {
    private static SentryManager instance;

    /**
     * Endpoint used when the settings give no URL.
     */
    public final String dsn = "https://SENTRY_PUBLIC_KEY@sentry.company.example/api/64/store/";
    /**
     * Header used whenever no key can be parsed from the settings' URL; its client part matches
     * the prefix built in buildAuthHeader.
     */
    public final String sentryAuth = "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=SENTRY_PUBLIC_KEY";

    public ReportBuilder reportBuilder = new ReportBuilder();

    public SentryManager() {
    }

    /**
     * Unsynchronized null check first, then the synchronized createInstance checks again, so
     * threads that race here still create only one instance.
     */
    public static SentryManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private void installHandler(Context context) {
        // Captures the handler that is current at install time. A second init would capture the
        // first UncaughtHandler and chain a second one in front of it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this, context, defaultHandler));
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SentryManager();
        }
    }

    /**
     * Returns null while settings are not loaded or when they carry no URL.
     */
    public String getSentryUrl() {
        String sentryURL = null;
        if (ConfigManager.getInstance().getSettings() != null) {
            sentryURL = ConfigManager.getInstance().getSettings().getSentryURL();
        }
        return sentryURL;
    }

    public String buildAuthHeader(String sentryURL) {
        String authHeader = null;
        if (sentryURL != null) {
            // The key is the lowercase alphanumeric user part before @. It must be followed by a
            // host of exactly three lowercase dot-separated labels and then /api/, digits and
            // /store/. A key of abc123 gives sentry_key=abc123, while an uppercase key or a
            // two-label host finds no match and leaves the header null.
            String sentryKeyPattern = "https:\\/\\/([a-z0-9]+)@[a-z]+\\.[a-z]+\\.[a-z]+\\/api\\/\\d+\\/store\\/";
            Matcher matcher = Pattern.compile(sentryKeyPattern).matcher(sentryURL);
            if (matcher.find()) {
                authHeader = "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=" + matcher.group(1);
            }
        }
        return authHeader;
    }

    public void init(Context context) {
        installHandler(context);
    }

    /**
     * Any Throwable raised while building or sending is logged and never reaches the caller.
     */
    public void sendReport(Context context, String message, SentryLevel level) {
        try {
            String sentryUrl = getSentryUrl();
            String authHeader = buildAuthHeader(sentryUrl);
            if (sentryUrl != null && authHeader != null) {
                NetworkClient.send(reportBuilder.createMessage(context, message, level), sentryUrl, authHeader);
            } else {
                NetworkClient.send(reportBuilder.createMessage(context, message, level),
                        sentryUrl != null ? sentryUrl : dsn,
                        sentryAuth);
            }
        } catch (Throwable e) {
            Logger.logError(e.getMessage(), e);
        }
    }

    boolean isMainThread(Thread thread) {
        // A thread counts as main only if it equals the main Looper's thread.
        return thread.equals(Looper.getMainLooper().getThread());
    }

    /**
     * Uses the cause's frames when a cause exists, the same rule ReportBuilder uses. Only the top
     * frame decides, by its text containing ir.tapsell.plus; an empty trace is not. Every frame is also printed to
     * standard output.
     */
    public boolean isTapsellCrash(Throwable marshaledException) {
        StackTraceElement[] stackTraceArray;
        if (marshaledException.getCause() != null) {
            stackTraceArray = marshaledException.getCause().getStackTrace();
        } else {
            stackTraceArray = marshaledException.getStackTrace();
        }
        for (StackTraceElement stackTraceElement : stackTraceArray) {
            System.out.println(stackTraceElement.toString());
        }
        // Index 0 is the frame where the throw happened. An exception raised inside android code
        // that a library method called is therefore not matched, because its top frame is the
        // android one.
        return stackTraceArray.length > 0 && stackTraceArray[0].toString().contains("ir.tapsell.plus");
    }
}
