/*
 * Loads and shows Facebook rewarded videos for one zone in the same way as the interstitial
 * adapter. requestAd builds a RewardedVideoAd for the network zone id, wires a
 * FacebookRewardedVideoListener to relay its events here, and starts the load. showAd shows the ad
 * from the FacebookAdResponse only when it exists, is loaded and has not been invalidated; any
 * other case becomes a show failure.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.RewardedVideoAd;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class FacebookRewardedVideoAdapter extends BaseRewardedAdapter {

    @Override
    public void requestAd(GeneralAdRequestParams adRequestParams, AdLoadCallback adLoadCallback) {
        super.requestAd(adRequestParams, adLoadCallback);
        Logger.log(false, "FacebookRewardedVideo", "requestRewardedVideoAd");
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(adRequestParams.getActivity(), adRequestParams.getAdNetworkZoneId());
        rewardedVideoAd.setAdListener(new FacebookRewardedVideoListener(this,adRequestParams,rewardedVideoAd));
        rewardedVideoAd.loadAd();
    }


    @Override
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);
        Logger.log(false, "FacebookRewardedVideo", "show");
        FacebookAdResponse facebookAdResponse = (FacebookAdResponse) adNetworkShowParams.getAdResponse();
        // A response built for an interstitial has a null rewarded ad, so it falls to the "not
        // loaded" branch instead of showing.
        if (facebookAdResponse != null && facebookAdResponse.getRewardedVideoAd() != null && facebookAdResponse.getRewardedVideoAd().isAdLoaded()) {
            if (facebookAdResponse.getRewardedVideoAd().isAdInvalidated()) {
                onShowFailed(new AdFailedEvent(facebookAdResponse.getZoneId(), AdNetworkEnum.FACEBOOK, "The ad is expired."));
                Logger.logError("FacebookRewardedVideo", "The ad is expired.");
            } else {
                // Success is not reported here; the listener reports shown, rewarded and closed as
                // the SDK calls back.
                facebookAdResponse.getRewardedVideoAd().show();
            }
        } else {
            onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.FACEBOOK, "The ad wasn't loaded yet."));
            Logger.logError("FacebookRewardedVideo", "The ad wasn't loaded yet.");
        }
    }
}
