/*
 * Turns the rewarded video's display callbacks into adapter events: displayed becomes onAdShown
 * and hidden becomes onAdClosed, each carrying the zone id from the show parameters. Closing is
 * reported independently of any reward, which arrives separately through AppLovinRewardListener.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class AppLovinRewardedDisplayListener implements AppLovinAdDisplayListener {

    final AppLovinRewardedAdapter adapter;
    final AdNetworkShowParams showParams;

    AppLovinRewardedDisplayListener(AppLovinRewardedAdapter adapter, AdNetworkShowParams showParams) {
        this.adapter = adapter;
        this.showParams = showParams;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        Logger.log(false, "AppLovinRewardedVideo", "Ad Displayed");
        this.adapter.onAdShown(new AdEvent(this.showParams.getAdNetworkZoneId()));
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Logger.log(false, "AppLovinRewardedVideo", "Ad Dismissed");
        this.adapter.onAdClosed(new AdEvent(this.showParams.getAdNetworkZoneId()));
    }
}
