/*
 * Bridges the AppLovin interstitial dialog's display callbacks to the adapter. A displayed ad
 * becomes onAdShown and a hidden ad becomes onAdClosed. Each event is an AdEvent carrying the zone
 * id from the show parameters captured when the dialog was built.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class AppLovinInterstitialDisplayListener implements AppLovinAdDisplayListener {

    final AppLovinInterstitialAdapter adapter;
    final AdNetworkShowParams showParams;

    AppLovinInterstitialDisplayListener(AppLovinInterstitialAdapter adapter, AdNetworkShowParams showParams) {
        this.adapter = adapter;
        this.showParams = showParams;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        Logger.log(false, "AppLovinInterstitial", "onInterstitialDisplayed");

        this.adapter.onAdShown(new AdEvent(this.showParams.getAdNetworkZoneId()));
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Logger.log(false, "AppLovinInterstitial", "onInterstitialHidden");

        this.adapter.onAdClosed(new AdEvent(this.showParams.getAdNetworkZoneId()));
    }
}
