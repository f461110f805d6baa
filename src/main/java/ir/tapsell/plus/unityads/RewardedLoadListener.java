/*
 * Turns the result of one UnityAds.load call into a load or failure callback on the owning
 * UnityRewardedVideo, keyed by the zone id that was requested.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class RewardedLoadListener implements IUnityAdsLoadListener {

    final UnityRewardedVideo owner;
    final GeneralAdRequestParams params;

    RewardedLoadListener(UnityRewardedVideo owner, GeneralAdRequestParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        Logger.log(false, "UnityRewardedVideo", "onUnityAdsAdLoaded() Called.");
        // The response holds only the zone id; no view is attached for full-screen ads, so its
        // banner view stays null.
        owner.onAdLoaded(new UnityAdResponse(params.getAdNetworkZoneId()));
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // The Unity error kind and message are not forwarded; callers always see the same fixed
        // text, whatever the cause.
        owner.onRequestFailed(new AdFailedEvent(
                params.getAdNetworkZoneId(),
                AdNetworkEnum.UNITY_ADS,
                "Placement is not ready!"));
    }
}
