package ir.tapsell.plus.adnetwork;

/**
 * What a network reports about one show.
 */
public interface AdShowCallback {
    void onShowFailed(AdFailedEvent failedEvent);

    void onShown(AdEvent adEvent);

    void onClosed(AdEvent adEvent);

    /**
     * Completion and reward are separate reports; BaseRewardedAdapter forwards rewards to
     * onRewarded.
     */
    void onCompleted(AdEvent adEvent);

    void onRewarded(AdEvent adEvent);

    void onNativeAdShown(AdEvent nativeAdEvent);
}
