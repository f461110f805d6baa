package ir.tapsell.plus.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.rewarded.BaseRewardedAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Rewarded-video adapter for one zone. Caching and showing go through Chartboost's static API,
 * keyed by zone ID.
 */
public class ChartboostRewardedVideoAdapter extends BaseRewardedAdapter {

    // True while a cache request is pending, so only its result is reported as loaded.
    boolean awaitingCache = false;
    private ChartboostDelegate delegate;


    /**
     * Creating the adapter makes its listener the global Chartboost delegate.
     */
    protected ChartboostRewardedVideoAdapter() {
        this.installDelegate();
    }

    private void installDelegate() {
        delegate = new ChartboostRewardedVideoListener(this);
        Chartboost.setDelegate(delegate);
    }


    @Override
    public void requestAd(final GeneralAdRequestParams params,
                                     AdLoadCallback loadCallback) {
        super.requestAd(params, loadCallback);
        Logger.log(false, "ChartboostRewardedVideo", "requestRewardedVideoAd() Called.");

        // The flag is set before caching so that a cache callback arriving immediately is still
        // reported.
        this.awaitingCache = true;
        // Chartboost has a single delegate; another zone's adapter may have taken it since ours was
        // installed, so this request's answer is routed back to this adapter.
        Chartboost.setDelegate(delegate);
        Chartboost.cacheRewardedVideo(params.getAdNetworkZoneId());


    }

    @Override
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);
        Logger.log(false, "ChartboostRewardedVideo", "show");

        // A show fails early when Chartboost has no cached rewarded video for this zone.
        if (!Chartboost.hasRewardedVideo(adNetworkShowParams.getAdNetworkZoneId())) {
            Logger.logError("ChartboostRewardedVideo", "Ad is not ready");
            onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(),
                    AdNetworkEnum.CHARTBOOST,
                    "Ad is not ready"));
            return;
        }


        // Chartboost has a single delegate; another ad type may have replaced ours.
        if (!Chartboost.getDelegate().equals(delegate)) {
            // The delegate is reinstalled before showing so that display, reward and dismiss
            // callbacks reach this adapter.
            this.installDelegate();
        }

        // The show is posted to the main thread; the checks above run on the calling thread.
        AsyncRunner.post(() -> Chartboost.showRewardedVideo(adNetworkShowParams.getAdNetworkZoneId()));

    }

}
