/*
 * Receives banner display and hide callbacks from the AppLovin SDK and only logs them under the
 * banner tag. Neither callback forwards an event to the held adapter, so showing and hiding change
 * no adapter state.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import ir.tapsell.plus.Logger;

class AppLovinBannerDisplayListener implements AppLovinAdDisplayListener {

    final AppLovinBannerAdapter adapter;
    AppLovinBannerDisplayListener(AppLovinBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Logger.log(false, "AppLovinStandardBanner", "Banner Displayed");
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Logger.log(false, "AppLovinStandardBanner", "Banner Hidden");
    }
}
