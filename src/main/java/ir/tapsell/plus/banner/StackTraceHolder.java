/*
 * Keeps one process-wide formatted stack trace. setStackTrace renders the frames as text, and
 * getStackTraceIfEnabled hands that text out only when ConfigManager has settings with stack
 * traces enabled; otherwise it returns an empty string.
 */
package ir.tapsell.plus.banner;

import ir.tapsell.plus.device.ConfigManager;

public class StackTraceHolder {

    private static StackTraceHolder instance;

    /**
     * The instance is created lazily inside a synchronized method, so concurrent first calls still
     * share one instance.
     */
    public static synchronized StackTraceHolder getInstance() {
        if (instance == null) {
            instance = new StackTraceHolder();
        }
        return instance;
    }

    private String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        // Each frame's toString is followed by a newline, so two frames give two lines plus a
        // trailing newline, and an empty array gives "".
        for (StackTraceElement element : stackTrace) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    private String stackTrace = "";


    public String getStackTrace() {
        return stackTrace == null ? "" : stackTrace;
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        this.stackTrace = formatStackTrace(stackTrace);
    }

    public String getStackTraceIfEnabled() {
        if (ConfigManager.getInstance().getSettings() != null && ConfigManager.getInstance().getSettings().isStackTraceEnabled()) {
            return getStackTrace();

        } else {
            return "";
        }
    }

}
