/*
 * Receives the banner view's fullscreen, leave-application and display-error callbacks from the
 * AppLovin SDK and turns each into a log line under the banner tag. No callback forwards an event
 * to the held adapter, so a display failure reported here does not reach the adapter's failure
 * path. Banner failures reach the adapter only through the load listener.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

import ir.tapsell.plus.Logger;

class AppLovinBannerEventListener implements AppLovinAdViewEventListener {

    final AppLovinBannerAdapter adapter;

    AppLovinBannerEventListener(AppLovinBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
        Logger.log(false, "AppLovinStandardBanner", "Banner closed fullscreen");
    }

    @Override
    public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
        // The SDK error code is appended to the message in its string form.
        Logger.log(false, "AppLovinStandardBanner", "Banner failed to display with error code" + appLovinAdViewDisplayErrorCode);
    }

    @Override
    public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
        Logger.log(false, "AppLovinStandardBanner", "Banner left application");
    }

    @Override
    public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
        Logger.log(false, "AppLovinStandardBanner", "Banner opened fullscreen");
    }
}
