/*
 * Logs the start and end of rewarded video playback and does nothing else. The reward is granted
 * only by the reward listener, so percentViewed and fullyWatched here never decide whether the
 * user is rewarded.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import ir.tapsell.plus.Logger;

class AppLovinRewardedVideoListener implements AppLovinAdVideoPlaybackListener {

    final AppLovinRewardedAdapter adapter;

    AppLovinRewardedVideoListener(AppLovinRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        Logger.log(false, "AppLovinRewardedVideo", "Video Started");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        Logger.log(false, "AppLovinRewardedVideo", "Video Ended");

    }
}
