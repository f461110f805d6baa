/*
 * Carries a loaded Facebook ad through the base adapter's response map to the show step. Each
 * instance holds one kind of ad, set by the constructor used; the other getter returns null, which
 * the show adapters treat as not loaded.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

import ir.tapsell.plus.adnetwork.AdResponse;

public class FacebookAdResponse extends AdResponse {
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    protected FacebookAdResponse(InterstitialAd interstitialAd, String zoneId) {
        super(zoneId);
        this.interstitialAd = interstitialAd;
    }

    protected FacebookAdResponse(RewardedVideoAd rewardedVideoAd, String zoneId) {
        super(zoneId);
        this.rewardedVideoAd = rewardedVideoAd;
    }

    protected InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    protected RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }
}
