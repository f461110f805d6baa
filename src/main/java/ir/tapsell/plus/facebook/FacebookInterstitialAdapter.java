/*
 * Loads and shows Facebook interstitials for one zone. requestAd creates a new InterstitialAd for
 * the network zone id, attaches a FacebookInterstitialListener that feeds load and display events
 * back to this adapter, and starts the load. showAd takes the ad from the FacebookAdResponse in
 * the show params and shows it only if it is loaded and not invalidated; otherwise it reports a
 * show failure.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.InterstitialAd;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.base.interstitial.BaseInterstitialAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class FacebookInterstitialAdapter extends BaseInterstitialAdapter {
    @Override
    public void requestAd(GeneralAdRequestParams adRequestParams, AdLoadCallback adLoadCallback) {
        super.requestAd(adRequestParams, adLoadCallback);
        Logger.log(false, "FacebookInterstitial", "requestInterstitial");
        InterstitialAd interstitialAd = new InterstitialAd(adRequestParams.getActivity(), adRequestParams.getAdNetworkZoneId());
        interstitialAd.setAdListener(new FacebookInterstitialListener(this, adRequestParams, interstitialAd));
        interstitialAd.loadAd();
    }

    @Override
    public void showAd(AdNetworkShowParams adNetworkShowParams) {
        super.showAd(adNetworkShowParams);
        Logger.log(false, "FacebookInterstitial", "show");
        FacebookAdResponse response = (FacebookAdResponse) adNetworkShowParams.getAdResponse();
        // An expired ad reports the response's zone id, while an unloaded one reports the zone id
        // from the show params, because the response may be null.
        if (response != null && response.getInterstitialAd() != null && response.getInterstitialAd().isAdLoaded()) {
            if (response.getInterstitialAd().isAdInvalidated()) {
                onShowFailed(new AdFailedEvent(response.getZoneId(), AdNetworkEnum.FACEBOOK, "The ad is expired."));
                Logger.logError("FacebookInterstitial", "The ad is expired.");
            } else {
                response.getInterstitialAd().show();
            }
        } else {
            onShowFailed(new AdFailedEvent(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.FACEBOOK, "The ad wasn't loaded yet."));
            Logger.logError("FacebookInterstitial", "The ad wasn't loaded yet.");
        }
    }
}
