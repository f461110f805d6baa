/*
 * Translates Facebook interstitial callbacks for a single request into the adapter's events. A
 * load wraps the InterstitialAd the listener was built with in a new FacebookAdResponse keyed by
 * the network zone id. An error becomes a request failure carrying Facebook's code and message,
 * and display and dismissal become shown and closed events. Clicks and impressions are only
 * logged.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookInterstitialAdapter adapter;
    final GeneralAdRequestParams requestParams;
    /**
     * Kept so that a successful load can pass on the ad object itself; the Ad argument of
     * onAdLoaded is not used.
     */
    final InterstitialAd interstitialAd;


    FacebookInterstitialListener(FacebookInterstitialAdapter facebookInterstitialAdapter, GeneralAdRequestParams requestParams, InterstitialAd interstitialAd) {
        this.adapter = facebookInterstitialAdapter;
        this.requestParams = requestParams;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.log(false, "FacebookInterstitial", "onInterstitialClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.log(false, "FacebookInterstitial", "onInterstitialLoaded");
        adapter.onAdLoaded(new FacebookAdResponse(interstitialAd, requestParams.getAdNetworkZoneId()));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logError("FacebookInterstitial", "onInterstitialFailedToLoad " + adError.getErrorMessage());
        adapter.onRequestFailed(new AdFailedEvent(requestParams.getAdNetworkZoneId(), AdNetworkEnum.FACEBOOK, adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.log(false, "FacebookInterstitial", "onInterstitialDismissed");
        // Shown and closed events take the placement id from the callback's Ad, while load and
        // error events use the request's network zone id.
        adapter.onAdClosed(new AdEvent(ad.getPlacementId()));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.log(false, "FacebookInterstitial", "onInterstitialOpened");
        adapter.onAdShown(new AdEvent(ad.getPlacementId()));

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.log(false, "FacebookInterstitial", "onInterstitialLoggingImpression");
    }
}
