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

    final AppLovinBannerAdapter network;
    final StandardBannerAdRequestParams params;
    final AppLovinAdView adView;

    AppLovinBannerLoadListener(AppLovinBannerAdapter network, StandardBannerAdRequestParams params, AppLovinAdView adView) {
        this.network = network;
        this.params = params;
        this.adView = adView;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // Once the adapter is destroyed, the view is not handed out as loaded. Only a bare event
        // with the zone id is sent.
        if (this.network.isDestroyed()) {
            network.onEvent(new AdEvent(this.params.getAdNetworkZoneId()));
        } else {
            network.onLoaded(new AppLovinAdResponse(this.adView, this.params.getAdNetworkZoneId()));
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The failure is always reported.
        network.onLoadFailed(new AdFailedEvent(this.params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, errorCode, "StandardBannerFailedToLoad"));

        // The view is destroyed only while the adapter is still live. The destroy call is posted
        // to the UI thread because Android views belong to it.
        if (!this.network.isDestroyed()) {
            AsyncRunner.runOnUiThread(this.adView::destroy);
        }
    }
}
