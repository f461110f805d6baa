/*
 * Turns the events of one show attempt into WaterfallManager calls for a single ShowParameter and
 * activity. Each event meaning the ad appeared marks its zone as the winner before the manager
 * finishes the request. Close and reward events are only forwarded to the caller, and a failure
 * restarts the show waterfall.
 */
package ir.tapsell.plus.waterfall;

import android.app.Activity;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.model.show.ShowParameter;

class ShowWaterfallListener implements AdShowCallback {

    final WaterfallManager manager;

    final ShowParameter parameter;

    final Activity activity;

    ShowWaterfallListener(WaterfallManager manager,
                          ShowParameter parameter,
                          Activity activity) {
        this.manager = manager;
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Records the show error for this local zone, then runs the show waterfall again with the same
     * parameters.
     */
    @Override
    public void onShowFailed(AdFailedEvent failedEvent) {
        Logger.log(false, "WaterfallManager", "onError");
        manager.saveShowError(this.parameter.getZoneLocalId(), failedEvent);
        manager.runWaterfallForShow(activity, this.parameter);
    }

    @Override
    public void onShown(AdEvent adEvent) {
        this.manager.setZoneWon(this.parameter.getZoneLocalId(), this.parameter.getZoneModel().getZoneId());
        // Passes true, so this path sends the show report.
        this.manager.onAdOpened(this.parameter, true);
    }

    @Override
    public void onClosed(AdEvent adEvent) {
        this.manager.notifyAdClosed(this.parameter);
    }

    @Override
    public void onCompleted(AdEvent adEvent) {
        // Passes false, so a completion that follows onShown does not send a second show report.
        this.manager.setZoneWon(this.parameter.getZoneLocalId(), this.parameter.getZoneModel().getZoneId());
        this.manager.onAdOpened(this.parameter, false);
    }

    @Override
    public void onRewarded(AdEvent adEvent) {
        this.manager.notifyRewarded(this.parameter);
    }

    @Override
    public void onNativeAdShown(AdEvent nativeAdEvent) {
        this.manager.setZoneWon(this.parameter.getZoneLocalId(), this.parameter.getZoneModel().getZoneId());
        // The event must be a GeneralNativeAdModel; any other AdEvent makes this cast throw
        // ClassCastException.
        this.manager.onNativeAdOpened(this.parameter, (GeneralNativeAdModel) nativeAdEvent);
    }

}
