/*
 * Requests and shows Mintegral interstitial video ads. requestAd checks the unitId extra and posts
 * loadAd, which creates an MBInterstitialVideoHandler with an InterstitialListener that reports
 * load, show and close events back to this adapter. showAd checks that a handler exists and is
 * ready before posting show. It therefore needs an earlier requestAd whose posted task has already
 * run.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.interstitial.BaseInterstitialAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class InterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Each loadAd call replaces this handler, and it stays null until the first posted load runs.
     */
    MBInterstitialVideoHandler handler;

    private void loadAd(GeneralAdRequestParams params) {
        // requestAd checked that unitId is present before posting this load.
        handler = new MBInterstitialVideoHandler(params.getActivity(), params.getAdNetworkZoneId(), params.getExtraParams().get("unitId"));

        handler.setInterstitialVideoListener(new InterstitialListener(this, params));
        handler.load();
    }

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback adLoadCallback) {
        super.requestAd(params, adLoadCallback);

        Logger.logDebug(false, "MintegralInterstitial", "requestInterstitialAd() Called.");

        if (params.getExtraParams() == null || params.getExtraParams().get("unitId") == null) {
            Logger.logError("MintegralInterstitial", "onRequestFailed: couldn't find unit id.");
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

        Logger.logDebug(false, "MintegralInterstitial", "showInterstitialAd() called.");

        // Null means no request has reached loadAd yet: either none was made or its posted task
        // has not run.
        if (handler == null) {
            Logger.logError("MintegralInterstitial", "Trying to show ad before requesting.");
            this.onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Trying to show ad before requesting it."));
            return;
        }

        // Readiness is checked before posting, so an ad that is not ready fails on the calling
        // thread.
        if (!handler.isReady()) {
            Logger.logError("MintegralInterstitial", "Ad is not ready.");
            this.onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Ad is not ready"));
            return;
        }

        AsyncRunner.post(() -> {
            handler.show();
        });
    }
}
