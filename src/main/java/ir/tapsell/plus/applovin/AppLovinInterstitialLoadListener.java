/*
 * Completes an interstitial request started by AppLovinInterstitialAdapter.requestAd. A received
 * ad is wrapped with the request's zone id in an AppLovinAdResponse whose ad field is set, which
 * is the field showAd later checks. A failure forwards the SDK's integer error code in an
 * AdFailedEvent through onRequestFailed.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class AppLovinInterstitialLoadListener implements AppLovinAdLoadListener {

    final AppLovinInterstitialAdapter adapter;
    final GeneralAdRequestParams params;

    AppLovinInterstitialLoadListener(AppLovinInterstitialAdapter adapter, GeneralAdRequestParams params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Logger.log(false, "AppLovinInterstitial", "onInterstitialLoaded");

        this.adapter.onAdLoaded(new AppLovinAdResponse(appLovinAd, params.getAdNetworkZoneId()));
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Logger.log("AppLovinInterstitial", "onInterstitialFailedToLoad " + errorCode);

        // The SDK error code is passed on unchanged, so the caller receives the network's own
        // code.
        this.adapter.onRequestFailed(
                new AdFailedEvent(
                        this.params.getAdNetworkZoneId(),
                        AdNetworkEnum.APPLOVIN,
                        errorCode,
                        "onInterstitialFailedToLoad"));
    }
}
