/*
 * Loads and shows AppLovin interstitials for one zone. requestAd asks the SDK's ad service for the
 * next ad of the zone, and AppLovinInterstitialLoadListener wraps the result in an
 * AppLovinAdResponse holding the AppLovinAd. showAd later takes that response from the show
 * parameters, builds a dialog and renders the stored ad. Both methods call the base class first;
 * on each failed check they report through onRequestFailed or onShowFailed and return before any
 * SDK work is scheduled.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.interstitial.BaseInterstitialAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AppLovinInterstitialAdapter extends BaseInterstitialAdapter {

    @Override
    public void requestAd(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback callback) {
        super.requestAd(generalAdRequestParams, callback);

        Logger.log(false, "AppLovinInterstitial", "requestInterstitialAd() Called.");

        // A null SDK instance for the activity ends the request at once with a failure event
        // carrying only the zone id and network.
        AppLovinSdk applovin = AppLovinSdk.getInstance(generalAdRequestParams.getActivity());
        if (applovin == null) {
            Logger.log("AppLovinInterstitial", "sdk not initialized");
            this.onRequestFailed(
                    new AdFailedEvent(
                            generalAdRequestParams.getAdNetworkZoneId(),
                            AdNetworkEnum.APPLOVIN,
                            "sdk not initialized"));
            return;
        }

        AppLovinAdLoadListener listener = new AppLovinInterstitialLoadListener(this, generalAdRequestParams);

        // The load runs through AsyncRunner.runAsync, so requestAd returns before the listener
        // fires; results arrive only via the listener.
        AsyncRunner.runAsync(() -> applovin.getAdService().loadNextAdForZoneId(generalAdRequestParams.getAdNetworkZoneId(), listener));
    }

    @Override
    public void showAd(AdNetworkShowParams showParams) {
        super.showAd(showParams);

        Logger.log(false, "AppLovinInterstitial", "showInterstitialAd() Called.");

        AppLovinSdk applovin = AppLovinSdk.getInstance(showParams.getActivity());
        if (applovin == null) {
            Logger.log("AppLovinInterstitial", "sdk not initialized");
            this.onShowFailed(
                    new AdFailedEvent(
                            showParams.getAdNetworkZoneId(),
                            AdNetworkEnum.APPLOVIN,
                            "sdk not initialized"));
            return;
        }

        // A null response, or one from another network's adapter, fails the instanceof test and is
        // reported as a show failure.
        if (!(showParams.getAdResponse() instanceof AppLovinAdResponse)) {
            Logger.log(false, "AppLovinInterstitial", "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name());
            this.onShowFailed(new AdFailedEvent(
                    showParams.getAdNetworkZoneId(),
                    AdNetworkEnum.APPLOVIN,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name()));
            return;
        }

        AppLovinAdResponse adResponse = (AppLovinAdResponse) showParams.getAdResponse();
        // A response built by the banner or rewarded constructors has a null ad, so a rewarded
        // response passed here fails at this step.
        if (adResponse.getAd() == null) {
            Logger.log(false, "AppLovinInterstitial", "The Ad Is Null to Show!");
            this.onShowFailed(new AdFailedEvent(
                    showParams.getAdNetworkZoneId(),
                    AdNetworkEnum.APPLOVIN,
                    "The Ad Is Null to Show!"));
            return;
        }

        AppLovinInterstitialAdDialog inter = AppLovinInterstitialAd.create(applovin, showParams.getActivity());
        // Listeners are set on the dialog before rendering is scheduled. The display listener
        // turns shown and hidden into adapter events, while the click and video listeners only
        // log.
        inter.setAdDisplayListener(new AppLovinInterstitialDisplayListener(this, showParams));
        inter.setAdClickListener(appLovinAd ->
                Logger.log(true, "AppLovinInterstitial", "onInterstitialClicked"));
        inter.setAdVideoPlaybackListener(new AppLovinInterstitialVideoListener(this));

        AsyncRunner.runAsync(() -> inter.showAndRender(adResponse.getAd()));
    }
}
