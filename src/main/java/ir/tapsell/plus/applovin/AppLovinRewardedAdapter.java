/*
 * Loads and shows AppLovin rewarded videos. requestAd creates an incentivized interstitial for the
 * zone and preloads it. AppLovinRewardedLoadListener then hands the interstitial itself, not the
 * loaded AppLovinAd, to onAdLoaded inside an AppLovinAdResponse. showAd checks, in order, for an
 * SDK, the right response type, a stored interstitial and readiness, and only then shows the ad
 * with reward, video, display and click listeners. Each failed check reports onShowFailed and
 * returns without further SDK calls.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AppLovinRewardedAdapter extends BaseRewardedAdapter {

    @Override
    public void requestAd(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback callback) {
        super.requestAd(generalAdRequestParams, callback);

        Logger.log(false, "AppLovinRewardedVideo", "requestRewardedVideoAd");

        AppLovinSdk applovin = AppLovinSdk.getInstance(generalAdRequestParams.getActivity());
        // Without an initialised SDK the load fails immediately through onRequestFailed.
        if (applovin == null) {
            Logger.log("AppLovinRewardedVideo", "sdk not initialized");
            this.onRequestFailed(
                    new AdFailedEvent(
                            generalAdRequestParams.getAdNetworkZoneId(),
                            AdNetworkEnum.APPLOVIN,
                            "sdk not initialized"));
            return;
        }

        // The interstitial is bound to the zone id at creation, so each request yields one
        // interstitial for that zone.
        AppLovinIncentivizedInterstitial interstitial =
                AppLovinIncentivizedInterstitial.create(
                        generalAdRequestParams.getAdNetworkZoneId(),
                        applovin);

        // The listener keeps a reference to this interstitial because the SDK load callback
        // supplies only the AppLovinAd.
        AppLovinAdLoadListener adLoadListener = new AppLovinRewardedLoadListener(
                this,
                interstitial,
                generalAdRequestParams);

        // Preloading is posted through AsyncRunner.runAsync, so requestAd returns before the load
        // outcome is known.
        AsyncRunner.runAsync(() -> interstitial.preload(adLoadListener));
    }


    @Override
    public void showAd(AdNetworkShowParams showParams) {
        super.showAd(showParams);

        Logger.log(false, "AppLovinRewardedVideo", "showRewardedVideoAd() Called.");

        AppLovinSdk applovin = AppLovinSdk.getInstance(showParams.getActivity());
        if (applovin == null) {
            Logger.log("AppLovinRewardedVideo", "sdk not initialized");
            this.onShowFailed(
                    new AdFailedEvent(
                            showParams.getAdNetworkZoneId(),
                            AdNetworkEnum.APPLOVIN,
                            "sdk not initialized"));
            return;
        }

        // A null response, or one from another network, fails this test and becomes a show
        // failure.
        if (!(showParams.getAdResponse() instanceof AppLovinAdResponse)) {
            Logger.log(false, "AppLovinRewardedVideo", "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name());
            this.onShowFailed(new AdFailedEvent(
                    showParams.getAdNetworkZoneId(),
                    AdNetworkEnum.APPLOVIN,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name()));
            return;
        }

        AppLovinAdResponse adResponse = (AppLovinAdResponse) showParams.getAdResponse();

        // Responses built from an interstitial ad or a banner view leave the interstitial field
        // null, so an interstitial response passed here fails at this step.
        if (adResponse.getInterstitial() == null) {
            Logger.log(false, "AppLovinRewardedVideo", "The Ad Is Null to Show!");
            this.onShowFailed(new AdFailedEvent(
                    showParams.getAdNetworkZoneId(),
                    AdNetworkEnum.APPLOVIN,
                    "The Ad Is Null to Show!"));
            return;
        }

        AppLovinAdRewardListener rewardListener = new AppLovinRewardListener(this, showParams);

        AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinRewardedVideoListener(this);

        AppLovinAdDisplayListener adDisplayListener = new AppLovinRewardedDisplayListener(this, showParams);

        AppLovinAdClickListener clickListener =
                ad -> Logger.log(true, "AppLovinRewardedVideo", "Ad Click");

        // Readiness is checked after the listeners are built. A preloaded interstitial that is not
        // ready yet fails the show instead of waiting.
        if (!adResponse.getInterstitial().isAdReadyToDisplay()) {
            Logger.log("AppLovinRewardedVideo", "Ad is not ready to display.");
            this.onShowFailed(
                    new AdFailedEvent(
                            showParams.getAdNetworkZoneId(),
                            AdNetworkEnum.APPLOVIN,
                            "Ad is not ready to display."));

            return;
        }

        // The show is posted asynchronously with the context taken from the response. Outcomes
        // then arrive only through the four listeners passed here.
        AsyncRunner.runAsync(() ->
                adResponse.getInterstitial().show(
                        adResponse.getContext(),
                        rewardListener,
                        videoPlaybackListener,
                        adDisplayListener,
                        clickListener));
    }
}
