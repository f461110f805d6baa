/*
 * Maps MBInterstitialVideoHandler callbacks for one request onto events of the owning
 * InterstitialAdapter. Video load success and failure become loaded and failed-request events,
 * show and show failure become shown and show-failed events, and close becomes a closed event.
 * Clicks are only logged, and the other callbacks do nothing.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class InterstitialListener implements InterstitialVideoListener {
    final InterstitialAdapter owner;
    final GeneralAdRequestParams params;

    InterstitialListener(InterstitialAdapter owner, GeneralAdRequestParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        Logger.logDebug(false, "MintegralInterstitial", "onAdClose");

        // The closed event carries only the zone id, and rewardInfo is not passed to the owner.
        owner.onAdClosed(new AdEvent(params.getAdNetworkZoneId()));
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        owner.onAdShown(new AdEvent(params.getAdNetworkZoneId()));
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    /**
     * Load completion is reported from onVideoLoadSuccess rather than here.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String error) {
        Logger.logError("MintegralInterstitial", "onShowFail " + error);

        owner.onShowFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, error));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        Logger.logDebug(false, "MintegralInterstitial", "onVideoAdClicked");
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
        // The SDK error text is kept in the failure message, prefixed with onVideoLoadFail.
        owner.onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onVideoLoadFail: " + error));
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        Logger.logDebug(false, "MintegralInterstitial", "onVideoLoadSuccess");

        // The response holds only the zone id and no view, because showing goes through the
        // adapter's stored handler.
        owner.onAdLoaded(new MintegralAdResponse(params.getAdNetworkZoneId()));
    }
}
