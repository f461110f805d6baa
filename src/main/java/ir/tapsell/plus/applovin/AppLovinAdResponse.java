/*
 * Carries a loaded AppLovin ad from the load listeners to the adapters' show methods. Each
 * constructor fills exactly one of the three fields and leaves the other two null. Banners store
 * the view, rewarded loads store the incentivized interstitial, and interstitial loads store the
 * AppLovinAd, so each show path checks its own getter for null.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import ir.tapsell.plus.adnetwork.AdResponse;

public class AppLovinAdResponse extends AdResponse {
    private AppLovinAdView adView;
    private AppLovinIncentivizedInterstitial interstitial;
    private AppLovinAd ad;

    protected AppLovinAdResponse(AppLovinAdView adView, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.adView = adView;
    }

    protected AppLovinAdResponse(AppLovinIncentivizedInterstitial interstitial, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.interstitial = interstitial;

    }

    protected AppLovinAdResponse(AppLovinAd ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.ad = ad;
    }

    protected AppLovinAdView getAdView() {
        return adView;
    }

    protected AppLovinAd getAd() {
        return ad;
    }

    protected AppLovinIncentivizedInterstitial getInterstitial() {
        return interstitial;
    }

}
