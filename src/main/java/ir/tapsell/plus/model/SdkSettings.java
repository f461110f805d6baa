package ir.tapsell.plus.model;

/**
 * The SDK's settings: the report (Sentry store) address, the region and locale sent with
 * waterfall requests, and whether stack traces are kept.
 */
public class SdkSettings {
    private final String sentryURL;
    private final String region;
    private final String locale;

    public SdkSettings(String sentryURL, String region, String locale) {
        this.sentryURL = sentryURL;
        this.region = region;
        this.locale = locale;
    }

    public String getSentryURL() {
        return sentryURL;
    }

    public String getRegion() {
        return region;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * This always returns false, so stack traces are never kept.
     */
    public boolean isStackTraceEnabled() {
        return false;
    }
}
