package ir.tapsell.plus.model;

/**
 * What happened to one zone of a waterfall run, with the time of each step, for the reports.
 */
public class ZoneModelTracker {
    private final AdNetworkEnum adNetworkEnum;
    /**
     * A timestamp of 0 means that step has not happened yet. Every has method reads only that.
     */
    private long requestTimestamp, requestErrorTimestamp, fillTimestamp, showTimestamp, winTimestamp,
            showErrorTimestamp;
    private String requestErrorMessage, showErrorMessage;
    /**
     * Codes stay 0 and messages stay null until the matching error is set.
     */
    private int requestErrorCode, showErrorCode;

    /**
     * Nothing here is synchronized. WaterfallStore changes trackers under its own lock.
     */
    public ZoneModelTracker(AdNetworkEnum adNetworkEnum) {
        this.adNetworkEnum = adNetworkEnum;
    }

    public AdNetworkEnum getAdNetworkEnum() {
        return adNetworkEnum;
    }

    public void setRequested() {
        // Each setter stamps the current wall-clock time and overwrites the earlier stamp, so
        // after a repeat only the latest time is kept.
        requestTimestamp = System.currentTimeMillis();
    }

    public void setRequestError(String message, int code) {
        requestErrorTimestamp = System.currentTimeMillis();
        requestErrorMessage = message;
        requestErrorCode = code;
    }

    public void setFilled() {
        fillTimestamp = System.currentTimeMillis();
    }

    public void setShowTried() {
        showTimestamp = System.currentTimeMillis();
    }

    public void setWin() {
        winTimestamp = System.currentTimeMillis();
    }

    public void setShowError(String message, int code) {
        showErrorTimestamp = System.currentTimeMillis();
        showErrorMessage = message;
        showErrorCode = code;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public long getRequestErrorTimestamp() {
        return requestErrorTimestamp;
    }

    public long getFillTimestamp() {
        return fillTimestamp;
    }

    public long getShowTimestamp() {
        return showTimestamp;
    }

    public long getWinTimestamp() {
        return winTimestamp;
    }

    public long getShowErrorTimestamp() {
        return showErrorTimestamp;
    }

    public String getRequestErrorMessage() {
        return requestErrorMessage;
    }

    public String getShowErrorMessage() {
        return showErrorMessage;
    }

    public int getRequestErrorCode() {
        return requestErrorCode;
    }

    public int getShowErrorCode() {
        return showErrorCode;
    }

    public boolean hasTriedToRequest() {
        return requestTimestamp != 0;
    }

    public boolean hasErrorInRequest() {
        return requestErrorTimestamp != 0;
    }

    public boolean hasFilled() {
        return fillTimestamp != 0;
    }

    public boolean hasTriedToShow() {
        return showTimestamp != 0;
    }

    public boolean hasErrorInShow() {
        return showErrorTimestamp != 0;
    }

    public boolean hasWin() {
        return winTimestamp != 0;
    }
}
