/*
 * Completes a rewarded request started by AppLovinRewardedAdapter.requestAd. On success it ignores
 * the AppLovinAd the SDK passes and wraps the preloaded interstitial it was constructed with,
 * because showAd needs that object to check readiness and call show. On failure it forwards the
 * SDK error code and the zone id through onRequestFailed.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class AppLovinRewardedLoadListener implements AppLovinAdLoadListener {

    final AppLovinRewardedAdapter adapter;
    final AppLovinIncentivizedInterstitial interstitial;
    final GeneralAdRequestParams params;

    AppLovinRewardedLoadListener(AppLovinRewardedAdapter adapter, AppLovinIncentivizedInterstitial interstitial, GeneralAdRequestParams params) {
        this.adapter = adapter;
        this.interstitial = interstitial;
        this.params = params;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Logger.log(false, "AppLovinRewardedVideo", "onRewardedVideoAdLoaded");
        // The response is built with the interstitial constructor, so its ad and view fields stay
        // null.
        this.adapter.onAdLoaded(new AppLovinAdResponse(
                this.interstitial,
                this.params.getAdNetworkZoneId()));
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Logger.log("AppLovinRewardedVideo", "onRewardedVideoAdFailedToLoad " + errorCode);
        this.adapter.onRequestFailed(new AdFailedEvent(
                this.params.getAdNetworkZoneId(),
                AdNetworkEnum.APPLOVIN, errorCode,
                "onRewardedVideoAdFailedToLoad"));
    }
}
