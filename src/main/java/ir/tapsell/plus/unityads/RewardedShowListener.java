/*
 * Forwards Unity show callbacks for one show call to the owning UnityRewardedVideo. A show start
 * becomes a shown event, and a failure becomes a show-failed event with Unity's message.
 * Completion first checks for a reward and then reports the ad as closed. Clicks are only logged.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class RewardedShowListener implements IUnityAdsShowListener {
    final UnityRewardedVideo owner;
    final AdNetworkShowParams params;

    RewardedShowListener(UnityRewardedVideo owner, AdNetworkShowParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowFailure");

        owner.onShowFailed(new AdFailedEvent(
                params.getAdNetworkZoneId(),
                AdNetworkEnum.UNITY_ADS,
                message));
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowStart");
        owner.onAdShown(new AdEvent(params.getAdNetworkZoneId()));
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
        Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowClick");

    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowComplete");
        // The reward check runs before the close event, so listeners receive any reward before the
        // close. It is keyed by Unity's placement id, not the zone id from the show params.
        owner.notifyRewardCompleted(params.getAdType(), placementId, state);
        owner.onAdClosed(new AdEvent(params.getAdNetworkZoneId()));
    }
}
