package ir.tapsell.plus.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.interstitial.BaseInterstitialAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Interstitial adapter for one zone. Caching and showing go through Chartboost's static API, keyed
 * by zone ID.
 */
public class ChartboostInterstitialAdapter extends BaseInterstitialAdapter {

    // True while a cache request is pending, so only its result is reported as loaded.
    boolean awaitingCache = false;
    private ChartboostDelegate delegate;


    /**
     * Creating the adapter makes its listener the global Chartboost delegate.
     */
    protected ChartboostInterstitialAdapter() {
        this.installDelegate();
    }

    private void installDelegate() {
        delegate = new ChartboostInterstitialListener(this);
        Chartboost.setDelegate(delegate);
    }


    @Override
    public void requestAd(final GeneralAdRequestParams params,
                                    AdLoadCallback loadCallback) {
        super.requestAd(params, loadCallback);

        Logger.log(false, "ChartboostInterstitial", "requestInterstitialAd() Called.");

        // The flag is set before caching so that a cache callback arriving immediately is still
        // reported.
        this.awaitingCache = true;
        // Chartboost has a single delegate; another zone's adapter may have taken it since ours was
        // installed, so this request's answer is routed back to this adapter.
        Chartboost.setDelegate(delegate);

        Chartboost.cacheInterstitial(params.getAdNetworkZoneId());

    }

    @Override
    public void showAd(final AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);

        Logger.log(false, "ChartboostInterstitial", "showInterstitialAd() Called.");

        // A show fails early when Chartboost has no cached interstitial for this zone.
        if (!Chartboost.hasInterstitial(adNetworkShowParams.getAdNetworkZoneId())) {
            Logger.logError("ChartboostInterstitial", "Ad is not ready");
            onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(),
                    AdNetworkEnum.CHARTBOOST,
                    "Ad is not ready"));
            return;
        }

        // Chartboost has a single delegate; another ad type may have replaced ours.
        if (!Chartboost.getDelegate().equals(delegate)) {
            // The delegate is reinstalled before showing so that display and dismiss callbacks
            // reach this adapter.
            this.installDelegate();
        }

        // The show is posted to the main thread; the readiness and delegate checks above run on
        // the calling thread.
        AsyncRunner.post(() -> Chartboost.showInterstitial(adNetworkShowParams.getAdNetworkZoneId()));

    }


}
