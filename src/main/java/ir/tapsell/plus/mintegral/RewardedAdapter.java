/*
 * Requests and shows Mintegral rewarded video ads in the same way as the interstitial adapter.
 * requestAd checks the unitId extra and posts loadAd, which builds an MBRewardVideoHandler tied to
 * a RewardedListener. showAd posts show only once that handler exists and reports ready. Rewards
 * and closes reach this adapter through the listener.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class RewardedAdapter extends BaseRewardedAdapter {
    /**
     * Set by the posted loadAd and replaced on each request, and showAd treats null as not yet
     * requested.
     */
    MBRewardVideoHandler handler;

    private void loadAd(GeneralAdRequestParams params) {
        // unitId is read again from the extras; requestAd made sure it was present.
        handler = new MBRewardVideoHandler(params.getActivity(), params.getAdNetworkZoneId(), params.getExtraParams().get("unitId"));

        handler.setRewardVideoListener(new RewardedListener(this, params));

        handler.load();
    }

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback adLoadCallback) {
        super.requestAd(params, adLoadCallback);

        Logger.logDebug(false, "MintegralRewardedVideo", "requestRewardedVideoAd() Called.");

        // Missing extras or a missing unitId fails synchronously, before anything is posted.
        if (params.getExtraParams() == null || params.getExtraParams().get("unitId") == null) {
            Logger.logError("MintegralRewardedVideo", "onRequestFailed: couldn't find unit id.");
            this.onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onRequestFailed: couldn't find unit id."));
            return;
        }

        AsyncRunner.post(() -> {
            loadAd(params);
        });
    }

    @Override
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);

        Logger.logDebug(false, "MintegralRewardedVideo", "showRewardedVideoAd() called.");

        if (handler == null) {
            Logger.logError("MintegralRewardedVideo", "Trying to show ad before requesting.");
            this.onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Trying to show ad before requesting it."));
            return;
        }

        // Readiness is checked before posting, so only a ready handler is shown and an ad that is
        // not ready fails at once.
        if (!handler.isReady()) {
            Logger.logError("MintegralRewardedVideo", "Ad is not ready.");
            this.onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Ad is not ready"));
            return;
        }

        AsyncRunner.post(() -> {
            handler.show();
        });
    }
}
