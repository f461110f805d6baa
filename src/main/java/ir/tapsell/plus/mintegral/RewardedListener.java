/*
 * Maps MBRewardVideoHandler callbacks for one rewarded request onto events of the owning
 * RewardedAdapter. Video load success produces a MintegralAdResponse holding only the zone id.
 * Load and show failures become failed events carrying the SDK error text. A close produces a
 * reward event when the view was complete, followed by a closed event.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class RewardedListener implements RewardVideoListener {
    final RewardedAdapter owner;
    final GeneralAdRequestParams params;

    RewardedListener(RewardedAdapter owner, GeneralAdRequestParams params) {
        this.owner = owner;
        this.params = params;
    }

    /**
     * The reward is decided at close time from rewardInfo. When isCompleteView is true the owner
     * gets onRewarded and then onAdClosed; otherwise it gets only onAdClosed, so a video not
     * viewed to the end closes without a reward.
     */
    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (rewardInfo.isCompleteView()) {
            Logger.logDebug(false, "MintegralRewardedVideo", "rewardedVideoCompletedView.");

            owner.onRewarded(new AdEvent(params.getAdNetworkZoneId()));
        }

        Logger.logDebug(false, "MintegralRewardedVideo", "onAdClose");

        owner.onAdClosed(new AdEvent(params.getAdNetworkZoneId()));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        owner.onAdShown(new AdEvent(params.getAdNetworkZoneId()));
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    /**
     * Only logged; the loaded event is sent from onVideoLoadSuccess.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        Logger.logDebug(false, "MintegralRewardedVideo", "onLoadSuccess");
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String error) {
        Logger.logError("MintegralRewardedVideo", "onShowFail " + error);

        owner.onShowFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, error));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        Logger.logDebug(false, "MintegralRewardedVideo", "onVideoAdClicked");

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
        Logger.logError("MintegralRewardedVideo", "onVideoLoadFail " + error);

        // The message is prefixed with onVideoLoadFail so its source stays visible in the failure
        // event.
        owner.onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onVideoLoadFail: " + error));
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        Logger.logDebug(false, "MintegralRewardedVideo", "onVideoLoadSuccess");

        owner.onAdLoaded(new MintegralAdResponse(params.getAdNetworkZoneId()));
    }
}
