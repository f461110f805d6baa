/*
 * Bridges Unity banner view callbacks to a UnityStandardBanner adapter for one request. A
 * successful load becomes a first load, carrying the view in a UnityAdResponse, until the owner
 * reports the banner as displayed; after that, each load becomes a refresh event. A load failure
 * becomes a request failure carrying the Unity error message. Click, leave-application and shown
 * callbacks are accepted and ignored.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;

class BannerListener implements BannerView.IListener {
    final UnityStandardBanner owner;
    final StandardBannerAdRequestParams params;
    /**
     * The view this listener was attached to at creation; this is the view wrapped in the
     * response, not the view passed into the callback.
     */
    final BannerView bannerView;

    BannerListener(UnityStandardBanner owner, StandardBannerAdRequestParams params, BannerView bannerView) {
        this.owner = owner;
        this.params = params;
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        Logger.log(false, "UnityAdsStandardBanner", "onAdLoaded");

        // Once the banner is displayed, a load is sent as a refresh event with no new response.
        // Otherwise the view is wrapped in a new response.
        if (owner.isDisplayed()) {
            owner.onAdRefreshed(new AdEvent(params.getAdNetworkZoneId()));
        } else
            owner.onAdLoaded(new UnityAdResponse(params.getAdNetworkZoneId(), bannerView));
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo bannerErrorInfo) {
        // Both the message and the code are logged, but only the message goes into the failure
        // event.
        Logger.logError("UnityAdsStandardBanner", "onAdFailedToLoad " + bannerErrorInfo.errorMessage + " " + bannerErrorInfo.errorCode);
        owner.onRequestFailed(new AdFailedEvent(
                params.getAdNetworkZoneId(),
                AdNetworkEnum.UNITY_ADS,
                bannerErrorInfo.errorMessage));
    }

    @Override
    public void onBannerClick(BannerView bannerView) {

    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {

    }

    public void onBannerShown(BannerView bannerView) {

    }
}
