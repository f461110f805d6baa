/*
 * Receives video playback start and end callbacks for a showing interstitial and only logs them.
 * percentViewed and fullyWatched are ignored, so playback progress never affects the adapter's
 * events.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import ir.tapsell.plus.Logger;

class AppLovinInterstitialVideoListener implements AppLovinAdVideoPlaybackListener {

    final AppLovinInterstitialAdapter adapter;

    AppLovinInterstitialVideoListener(AppLovinInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        Logger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackBegan");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        Logger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackEnded");
    }
}
