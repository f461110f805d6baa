/*
 * Full-screen Unity ad handler used for both rewarded and interstitial zones. requestAd starts a
 * Unity load whose outcome comes back through RewardedLoadListener. showAd checks that the stored
 * response came from Unity, builds a RewardedShowListener for these show params, and shows from a
 * posted task. The show listener calls back into notifyRewardCompleted and the base-class event
 * methods.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class UnityRewardedVideo extends BaseRewardedAdapter {
    /**
     * Replaced on every showAd call, so it always reflects the most recent show params.
     */
    private IUnityAdsShowListener showListener;

    final void notifyRewardCompleted(AdTypeEnum adType, String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // A reward needs both the rewarded ad type and a COMPLETED state; a rewarded video that
        // ends in any other state, or any interstitial, closes without a reward.
        if (adType.equals(AdTypeEnum.REWARDED_VIDEO) && state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            onRewarded(new AdEvent(placementId));
        }
    }

    private void createShowListener(AdNetworkShowParams params) {
        showListener = new RewardedShowListener(this, params);
    }

    @Override
    public void requestAd(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback adLoadCallback) {
        super.requestAd(generalAdRequestParams, adLoadCallback);
        Logger.log(false, "UnityRewardedVideo", "requestRewardedVideoAd() Called.");
        UnityAds.load(generalAdRequestParams.getAdNetworkZoneId(), new RewardedLoadListener(this, generalAdRequestParams));
    }

    @Override
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);
        Logger.log(false, "UnityRewardedVideo", "showRewardedVideoAd() Called.");

        // A null response or one from another network fails the show at once, and Unity is never
        // called.
        if (!(adNetworkShowParams.getAdResponse() instanceof UnityAdResponse)) {
            String message = "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name();
            Logger.log(false, "UnityRewardedVideo", message);
            onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS, message));
            return;
        }
        UnityAdResponse adResponse = (UnityAdResponse) adNetworkShowParams.getAdResponse();

        createShowListener(adNetworkShowParams);

        // The lambda reads the showListener field when the task runs, so a second showAd before
        // then would show with the newer listener and its params.
        AsyncRunner.post(() -> UnityAds.show(adResponse.getActivity(), adNetworkShowParams.getAdNetworkZoneId(), showListener));
    }

}
