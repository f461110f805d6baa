/*
 * Relays Facebook rewarded video callbacks for one request to the rewarded adapter. Each forwarded
 * event is tagged with the request's network zone id. A load wraps the listener's own
 * RewardedVideoAd in a FacebookAdResponse, and an error becomes a request failure with Facebook's
 * code and message. Impression, completion and close become shown, rewarded and closed events,
 * while clicks are only logged.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class FacebookRewardedVideoListener implements RewardedVideoAdListener {
    final FacebookRewardedVideoAdapter adapter;
    final GeneralAdRequestParams requestParams;
    final RewardedVideoAd rewardedVideoAd;

    FacebookRewardedVideoListener(FacebookRewardedVideoAdapter facebookRewardedVideoAdapter, GeneralAdRequestParams requestParams, RewardedVideoAd rewardedVideoAd) {
        this.adapter = facebookRewardedVideoAdapter;
        this.requestParams = requestParams;
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClicked");

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoaded");
        adapter.onAdLoaded(new FacebookAdResponse(rewardedVideoAd, requestParams.getAdNetworkZoneId()));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logError("FacebookRewardedVideo", "onRewardedVideoAdFailedToLoad " + adError.getErrorMessage());
        adapter.onRequestFailed(new AdFailedEvent(requestParams.getAdNetworkZoneId(), AdNetworkEnum.FACEBOOK, adError.getErrorCode(), adError.getErrorMessage()));
    }

    /**
     * Here the shown event comes from the impression callback, whereas the interstitial listener
     * reports shown on display.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoggingImpression");
        adapter.onAdShown(new AdEvent(requestParams.getAdNetworkZoneId()));
    }

    @Override
    public void onRewardedVideoClosed() {
        Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClosed");
        adapter.onAdClosed(new AdEvent(requestParams.getAdNetworkZoneId()));
    }

    /**
     * Completing the video is the only path to onRewarded; closing early reports closed with no
     * reward.
     */
    @Override
    public void onRewardedVideoCompleted() {
        Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoCompleted");
        adapter.onRewarded(new AdEvent(requestParams.getAdNetworkZoneId()));
    }

}
