/*
 * Turns Chartboost interstitial delegate callbacks into events on the owning interstitial adapter.
 * A cache callback counts as a load only while the owner's awaitingCache flag is set, and it then
 * clears the flag so one request reports one load. A load failure also clears the flag and reports
 * the Chartboost error name. A dismissal reports a close, and both the interstitial and the video
 * display callbacks report the ad as shown.
 */
package ir.tapsell.plus.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;

class ChartboostInterstitialListener extends ChartboostDelegate {

    /**
     * This is the adapter whose flag this listener reads and clears and whose events it raises. It
     * is set once, at construction.
     */
    final ChartboostInterstitialAdapter owner;

    ChartboostInterstitialListener(ChartboostInterstitialAdapter chartboostInterstitialAdapter) {
        owner = chartboostInterstitialAdapter;
    }

    @Override
    public void didCacheInterstitial(String location) {
        super.didCacheInterstitial(location);
        Logger.log(false, "ChartboostInterstitial", "didCacheInterstitial " + location);
        // For example, a request sets the flag, so the first didCacheInterstitial reports the load
        // and clears the flag. A second cache callback, for any location, is then only logged.
        if (owner.awaitingCache) {
            owner.onAdLoaded(new ChartboostAdResponse(location));
            owner.awaitingCache = false;
        }
    }

    @Override
    public void didDismissInterstitial(String location) {
        super.didDismissInterstitial(location);
        Logger.log(false, "ChartboostInterstitial", "didDismissInterstitial");
        owner.onAdClosed(new AdEvent(location));
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
        Logger.logError("ChartboostInterstitial", "didFailToLoadInterstitial " + error.name());
        // The request is over, so a later cache callback is not reported as its load. The
        // Chartboost error name becomes the failure message.
        owner.awaitingCache = false;
        owner.onRequestFailed(new AdFailedEvent(location,
                AdNetworkEnum.CHARTBOOST,
                error.name()));
    }

    @Override
    public void willDisplayInterstitial(String location) {
        super.willDisplayInterstitial(location);
        Logger.log(false, "ChartboostInterstitial", "willDisplayInterstitial");
        owner.onAdShown(new AdEvent(location));
    }

    @Override
    public void willDisplayVideo(String location) {
        super.willDisplayVideo(location);
        Logger.log(false, "ChartboostInterstitial", "willDisplayVideo");
        owner.onAdShown(new AdEvent(location));
    }
}
