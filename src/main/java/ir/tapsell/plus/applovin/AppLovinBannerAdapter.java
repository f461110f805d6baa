/*
 * Loads and shows AppLovin banners. A request checks that the SDK instance exists and maps the
 * banner type to an AppLovin size. It then posts a task through AsyncRunner that builds an
 * AppLovinAdView and attaches load, display and event listeners, each of which reports back to
 * this adapter. Showing adds the view carried by the response to an empty container. Destroying
 * calls destroy on that view.
 */
package ir.tapsell.plus.applovin;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.base.banner.BaseBannerAdapter;
import ir.tapsell.plus.banner.BannerSizeUtils;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

/**
 * Banner adapter that builds one AppLovinAdView per request; showStandardBanner expects the
 * response to be an AppLovinAdResponse that carries that view.
 */
public class AppLovinBannerAdapter extends BaseBannerAdapter {
    /**
     * Each banner view gets a runtime-generated id, which is distinct from the ids aapt assigns in
     * R.id.
     */
    private static int newViewId() {
        return View.generateViewId();
    }


    @Override
    public void requestStandardBanner(final StandardBannerAdRequestParams params, AdLoadCallback loadCallback) {
        super.requestStandardBanner(params, loadCallback);

        Logger.log(false, "AppLovinStandardBanner", "requestStandardBannerAd() Called.");

        AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        // A null SDK instance ends the request at once with a failure event for the zone, and
        // nothing is posted.
        if (sdk == null) {
            Logger.logError("AppLovinStandardBanner", "sdk not initialized");
            onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN,
                    "sdk not initialized"));
            return;
        }

        final AppLovinAdSize appLovinAdSize = BannerSizeUtils.toAppLovinAdSize(params.getTapsellPlusBannerType());
        // A banner type with no AppLovin equivalent maps to null and fails the request instead of
        // building a view.
        if (appLovinAdSize == null) {
            String errorMsg = "This Banner Size is not Valid for AppLovin!";
            Logger.logError("AppLovinStandardBanner", errorMsg);
            this.onRequestFailed(new AdFailedEvent(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, errorMsg));
        } else {

            // The view is built and loaded inside the posted task. The load outcome comes back
            // through AppLovinBannerLoadListener, which holds this adapter, the params and the
            // view.
            AsyncRunner.post(() -> {

                final AppLovinAdView adView = new AppLovinAdView(
                        sdk,
                        appLovinAdSize,
                        params.getAdNetworkZoneId(),
                        params.getActivity());
                adView.setId(newViewId());
                adView.setAdLoadListener(new AppLovinBannerLoadListener(AppLovinBannerAdapter.this, params, adView));
                adView.setAdDisplayListener(new AppLovinBannerDisplayListener(AppLovinBannerAdapter.this));
                adView.setAdViewEventListener(new AppLovinBannerEventListener(AppLovinBannerAdapter.this));
                // All three listeners are attached before loadNextAd, so they are already in place
                // when the load starts.
                adView.loadNextAd();

            });
        }
    }

    @Override
    public void showStandardBanner(final AdNetworkStandardShowParams adNetworkShowParams) {
        super.showStandardBanner(adNetworkShowParams);

        // The cast is done on the calling thread before anything is posted. A response of another
        // AdResponse subclass throws ClassCastException here.
        final AppLovinAdResponse adResponse = (AppLovinAdResponse) adNetworkShowParams.getAdResponse();

        AsyncRunner.post(() -> {
            AdFailedEvent event;
            if (adResponse != null && adResponse.getAdView() != null) {
                // Only an empty container takes the banner. For example, a container already
                // holding one child gets the "adContainer should not have child!" failure and the
                // view is not added.
                if (adNetworkShowParams.getAdContainer().getChildCount() == 0) {
                    adNetworkShowParams.getAdContainer().addView(adResponse.getAdView());
                    AppLovinBannerAdapter.this.onAdShown(new AdEvent(adNetworkShowParams.getAdNetworkZoneId()));
                    setDisplayed(true);
                    return;
                }
                event = new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "adContainer should not have child!");

            } else {
                event = new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "Banner is not Ready!");
            }
            // Both failure branches meet here, so each show attempt reports at most one show
            // failure.
            AppLovinBannerAdapter.this.onShowFailed(event);
        });
    }

    @Override
    public void destroyStandardBanner(AdResponse adResponse,
                                ViewGroup adContainer) {
        super.destroyStandardBanner(adResponse, adContainer);
        // Responses of any other type are handled only by the base class, and no view is destroyed
        // for them here.
        if (adResponse instanceof AppLovinAdResponse) {
            AppLovinAdResponse appLovinAdResponse = (AppLovinAdResponse) adResponse;
            appLovinAdResponse.getAdView().destroy();
        }
    }
}
