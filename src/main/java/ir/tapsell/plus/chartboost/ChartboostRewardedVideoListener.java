/*
 * Turns Chartboost rewarded video delegate callbacks into events on the owning rewarded adapter. A
 * cache callback counts as a load only while the owner's awaitingCache flag is set, and it then
 * clears the flag so one request reports one load. A load failure also clears the flag and reports
 * the Chartboost error name. Completion reports a reward, dismissal reports a close, and only the
 * video display callback reports the ad as shown.
 */
package ir.tapsell.plus.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;

class ChartboostRewardedVideoListener extends ChartboostDelegate {

    final ChartboostRewardedVideoAdapter owner;

    ChartboostRewardedVideoListener(ChartboostRewardedVideoAdapter chartboostRewardedVideoAdapter) {
        owner = chartboostRewardedVideoAdapter;
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);
        Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo " + location);
        // For example, a request sets the flag, so the first didCacheRewardedVideo reports the
        // load and clears the flag. A later cache callback with no new request is only logged.
        if (owner.awaitingCache) {
            owner.onAdLoaded(new ChartboostAdResponse(location));
            owner.awaitingCache = false;
        }
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        Logger.log(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
        owner.onRewarded(new AdEvent(location));
    }

    @Override
    public void didDismissRewardedVideo(String location) {

        super.didDismissRewardedVideo(location);
        Logger.log(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");
        owner.onAdClosed(new AdEvent(location));
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
        Logger.logError("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());

        // The request is over, so a later cache callback is not reported as its load. The
        // Chartboost error name becomes the failure message.
        owner.awaitingCache = false;
        owner.onRequestFailed(new AdFailedEvent(location,
                AdNetworkEnum.CHARTBOOST,
                error.name()));
    }

    @Override
    public void willDisplayVideo(String location) {
        super.willDisplayVideo(location);
        Logger.log(false, "ChartboostRewardedVideo", "willDisplayVideo");

        owner.onAdShown(new AdEvent(location));
    }
}
