/*
 * Unity banner handler. A request converts the Tapsell banner type to a Unity size and, on a
 * posted task, creates and loads a BannerView whose BannerListener feeds results back here; an
 * unsupported size fails the request without creating a view. Showing validates the response and
 * its view, then on a posted task adds the view to an empty container and marks the banner
 * displayed. From then on, later loads of the same view arrive as refresh events. Destroying calls
 * the base class and then destroys the Unity view.
 */
package ir.tapsell.plus.unityads;

import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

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

class UnityStandardBanner extends BaseBannerAdapter {
    @Override
    public void requestStandardBanner(StandardBannerAdRequestParams standardBannerAdRequestParams, AdLoadCallback adLoadCallback) {
        super.requestStandardBanner(standardBannerAdRequestParams, adLoadCallback);
        Logger.log(false, "UnityAdsStandardBanner", "requestStandardBannerAd() Called.");
        // The size lookup also runs inside the posted task, so a failure for an unsupported size
        // is delivered from that task as well.
        AsyncRunner.post(() -> {
            UnityBannerSize bannerSize = BannerSizeUtils.toUnityBannerSize(standardBannerAdRequestParams.getTapsellPlusBannerType());
            if (bannerSize != null) {
                BannerView bannerView = new BannerView(standardBannerAdRequestParams.getActivity(), standardBannerAdRequestParams.getAdNetworkZoneId(), bannerSize);
                // The listener keeps its own reference to the new view because that view is what
                // goes into the load response.
                bannerView.setListener(new BannerListener(this, standardBannerAdRequestParams, bannerView));
                bannerView.load();
            } else {
                String message = "This Banner Size is not Valid for Unity!";
                Logger.logError("UnityAdsStandardBanner", message);
                onRequestFailed(new AdFailedEvent(
                        standardBannerAdRequestParams.getAdNetworkZoneId(),
                        AdNetworkEnum.UNITY_ADS,
                        message));
            }
        });
    }

    @Override
    public void showStandardBanner(AdNetworkStandardShowParams adNetworkStandardShowParams) {
        super.showStandardBanner(adNetworkStandardShowParams);
        Logger.log(false, "UnityAdsStandardBanner", "showStandardBannerAd() Called.");

        if (!(adNetworkStandardShowParams.getAdResponse() instanceof UnityAdResponse)) {
            String message = "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name();
            Logger.log(false, "UnityAdsStandardBanner", message);
            onShowFailed(new AdFailedEvent(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS, message));
            return;
        }

        UnityAdResponse unityBannerResponse = (UnityAdResponse) adNetworkStandardShowParams.getAdResponse();

        // A response built with the zone-id-only constructor has no view and ends here.
        if (unityBannerResponse.getBannerView() == null) {
            String message = "The Ad Is Null to Show!";
            Logger.log(false, "UnityAdsStandardBanner", message);
            onShowFailed(new AdFailedEvent(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS, message));
            return;
        }

        AsyncRunner.post(() -> {
            // Only an empty container accepts the banner; any existing child, even an earlier
            // banner, makes the show fail and leaves the displayed flag unchanged.
            if (adNetworkStandardShowParams.getAdContainer().getChildCount() == 0) {
                adNetworkStandardShowParams.getAdContainer().addView(unityBannerResponse.getBannerView());
                onAdShown(new AdEvent(adNetworkStandardShowParams.getAdNetworkZoneId()));
                // Set after the shown event; from here on, BannerListener reports further loads as
                // refreshes instead of new responses.
                setDisplayed(true);
            } else {
                onShowFailed(new AdFailedEvent(
                        adNetworkStandardShowParams.getAdNetworkZoneId(),
                        AdNetworkEnum.UNITY_ADS,
                        "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void destroyStandardBanner(AdResponse adResponse, ViewGroup adContainer) {
        super.destroyStandardBanner(adResponse, adContainer);

        // Responses from other networks are handled by the base class alone, and no view is
        // destroyed here.
        if (adResponse instanceof UnityAdResponse) {
            UnityAdResponse unityBannerResponse = (UnityAdResponse) adResponse;
            unityBannerResponse.getBannerView().destroy();
        }
    }
}
