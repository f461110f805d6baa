package ir.tapsell.plus.mediation.adnetwork.adtype;

import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * One zone's ad of one type in one network. A network overrides the hooks requestAd and showAd
 * (calling super first) and reports through onAdLoaded, onRequestFailed, onAdShown, onAdClosed and
 * onShowFailed, which reach the callbacks of the latest request and show.
 */
public abstract class AdTypeHandler {
    /**
     * Replaced on each request, so events from an earlier request reach the newest callback.
     */
    private AdLoadCallback loadCallback;
    private AdShowCallback showCallback;

    public void request(GeneralAdRequestParams params, AdLoadCallback callback) {
        loadCallback = callback;
        requestAd(params, callback);
    }

    public void show(AdNetworkShowParams params) {
        // Taken here, not in the hook, so a hook that skips super still reports.
        showCallback = params.getAdShowCallback();
        showAd(params);
    }

    /**
     * These hooks are empty by default, so a subclass that does not override them does nothing on
     * request or show.
     */
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback callback) {
    }

    public void showAd(AdNetworkShowParams params) {
    }

    public void onAdLoaded(AdResponse response) {
        // loadCallback is null until request has run, so reporting before then throws
        // NullPointerException.
        loadCallback.onResponseLoaded(response);
    }

    public void onRequestFailed(AdFailedEvent event) {
        loadCallback.onRequestFailed(event);
    }

    public void onAdShown(AdEvent event) {
        // showCallback is null until show has run, so a show event before then throws
        // NullPointerException.
        showCallback.onShown(event);
    }

    public void onAdClosed(AdEvent event) {
        showCallback.onClosed(event);
    }

    public void onShowFailed(AdFailedEvent event) {
        showCallback.onShowFailed(event);
    }

    protected AdShowCallback getShowCallback() {
        return showCallback;
    }
}
