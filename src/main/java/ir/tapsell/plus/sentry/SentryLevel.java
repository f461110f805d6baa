package ir.tapsell.plus.sentry;

/**
 * Report levels, with the text Sentry reads.
 */
public enum SentryLevel {
    FATAL("fatal"),
    ERROR("error"),
    WARNING("warning"),
    INFO("info"),
    DEBUG("debug");

    private final String value;

    SentryLevel(String value) {
        this.value = value;
    }

    /**
     * Use this, not name(), for the lowercase text.
     */
    public String getValue() {
        return value;
    }
}
