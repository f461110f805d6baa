package ir.tapsell.plus.adnetwork.base.banner;

import android.view.ViewGroup;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.mediation.adnetwork.adtype.AdTypeHandler;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

/**
 * Base of the networks' standard banner handlers. Networks override requestStandardBanner,
 * showStandardBanner and destroyStandardBanner; once the banner is displayed, a network's later
 * loads are refreshes (onAdRefreshed), not new responses.
 */
public abstract class BaseBannerAdapter extends AdTypeHandler {
    /**
     * Only setDisplayed sets this, and destroyStandardBanner clears it.
     */
    private boolean displayed;

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback callback) {
        // The cast throws ClassCastException unless banner params are passed; the same holds for
        // showAd.
        requestStandardBanner((StandardBannerAdRequestParams) params, callback);
    }

    @Override
    public void showAd(AdNetworkShowParams params) {
        showStandardBanner((AdNetworkStandardShowParams) params);
    }

    /**
     * The default does nothing, so a network that does not override this never reports a load.
     */
    public void requestStandardBanner(StandardBannerAdRequestParams params, AdLoadCallback callback) {
    }

    public void showStandardBanner(AdNetworkStandardShowParams params) {
    }

    /**
     * Takes the banner out of its container; the network releases its view after this.
     */
    public void destroyStandardBanner(AdResponse response, ViewGroup adContainer) {
        // Cleared even when no container is given.
        displayed = false;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public void onAdRefreshed(AdEvent event) {
        // Logged only in debug mode; nothing is forwarded to a callback.
        Logger.log(false, "BaseBannerAdapter", "banner refreshed: " + event.getZoneId());
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
