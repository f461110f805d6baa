/*
 * Receives MBBannerView callbacks for one banner request and passes load results to the owning
 * BannerAdapter, while the other callbacks only log. The owner's displayed flag decides two
 * things. It decides whether a success is a first load, which yields the response holding the
 * view, or a later refresh. It also decides whether a failed load releases the view.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;

import java.util.Objects;

class BannerListener implements BannerAdListener {
    final BannerAdapter owner;
    final StandardBannerAdRequestParams params;
    final MBBannerView bannerView;

    BannerListener(BannerAdapter owner, StandardBannerAdRequestParams params, MBBannerView bannerView) {
        this.owner = owner;
        this.params = params;
        this.bannerView = bannerView;
    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "closeFullScreen");

    }

    @Override
    public void onClick(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "onClick");
    }

    @Override
    public void onCloseBanner(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "onCloseBanner");
    }

    @Override
    public void onLeaveApp(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "onLeaveApp");
    }

    /**
     * Every failure is reported as a failed request, whether it is a refresh or not. The view is
     * released only while the banner is not displayed, so a banner already in a container keeps
     * its view.
     */
    @Override
    public void onLoadFailed(MBridgeIds ids, String error) {
        Logger.logDebug(false, "MintegralStandardBanner", "onLoadFailed: " + error);

        owner.onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, error));
        if (!owner.isDisplayed()) {
            // If the view is null, this throws NullPointerException on the calling thread before
            // anything is posted.
            Objects.requireNonNull(bannerView);

            // The release is posted to the main thread, which the view belongs to, instead of being
            // called inline.
            AsyncRunner.post(() -> {
                bannerView.release();
            });
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "onLoadSuccess");

        // The first load after requestStandardBanner arrives while the banner is not displayed and
        // yields onAdLoaded with the view and ids. Once showStandardBanner has set the displayed
        // flag, each automatic reload yields onAdRefreshed instead.
        if (owner.isDisplayed()) {
            owner.onAdRefreshed(new AdEvent(params.getAdNetworkZoneId()));
        } else {
            owner.onAdLoaded(new MintegralAdResponse(bannerView, ids, params.getAdNetworkZoneId()));
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "onLogImpression");

    }

    @Override
    public void showFullScreen(MBridgeIds ids) {
        Logger.logDebug(false, "MintegralStandardBanner", "showFullScreen");
    }
}
