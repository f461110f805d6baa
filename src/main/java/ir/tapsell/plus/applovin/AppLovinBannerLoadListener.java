package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;

/**
 * Load callbacks for a standard banner whose view was created before the load.
 */
class AppLovinBannerLoadListener implements AppLovinAdLoadListener {

    final AppLovinBannerAdapter adapter;
    final StandardBannerAdRequestParams params;
    final AppLovinAdView adView;

    AppLovinBannerLoadListener(AppLovinBannerAdapter adapter, StandardBannerAdRequestParams params, AppLovinAdView adView) {
        this.adapter = adapter;
        this.params = params;
        this.adView = adView;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // Once the banner is displayed, a later load is a refresh: the view is not handed out as
        // loaded again. Only a bare event with the zone id is sent.
        if (this.adapter.isDisplayed()) {
            adapter.onAdRefreshed(new AdEvent(this.params.getAdNetworkZoneId()));
        } else {
            adapter.onAdLoaded(new AppLovinAdResponse(this.adView, this.params.getAdNetworkZoneId()));
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The failure is always reported.
        adapter.onRequestFailed(new AdFailedEvent(this.params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, errorCode, "StandardBannerFailedToLoad"));

        // The view is destroyed only while it has not been displayed. The destroy call is posted
        // to the UI thread because Android views belong to it.
        if (!this.adapter.isDisplayed()) {
            AsyncRunner.post(this.adView::destroy);
        }
    }
}
