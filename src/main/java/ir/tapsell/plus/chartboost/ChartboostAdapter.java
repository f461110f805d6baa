/*
 * Registers Chartboost as an ad network and starts its SDK at construction, using the app id and
 * signature read from ConfigManager's ad network info. Starting, the request check and the show
 * check all require two classes at runtime: the Google advertising id client and the Chartboost
 * SDK. When either is missing they log an error instead. Interstitial and rewarded requests each
 * put a newly built handler for the zone, and that handler's constructor installs its own
 * Chartboost delegate.
 */
package ir.tapsell.plus.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

public class ChartboostAdapter extends BaseNetworkAdapter {

    public ChartboostAdapter(Context context) {
        super();
        setAdNetworkEnum(AdNetworkEnum.CHARTBOOST);
        this.startChartboost(context, ConfigManager.getInstance().adNetworksInfo.chartBoostId, ConfigManager.getInstance().adNetworksInfo.chartBoostSig);
    }


    private void startChartboost(Context context, String chartBoostAppId, String chartBoostAppSig) {
        // Checking that both classes exist keeps Chartboost calls from running when either library
        // is left out of the app. In that case the SDK is never started.
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
                ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
            Logger.log(false, "ChartBoostImp", "initialize");
            Chartboost.startWithAppId(context, chartBoostAppId, chartBoostAppSig);
            configureLogging();
        } else {
            Logger.logError("ChartBoostImp", "chartboost imp error");
        }
    }

    private void configureLogging() {
        // The SDK is set to full logging only when Logger.isDebug is set; otherwise its logging
        // level is not touched.
        if (Logger.isDebug) {
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        }
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters params, AdRequestCallback callback) {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
                ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
            return true;
        } else {
            // A failed request check only logs and returns false, and the callback is not used
            // here.
            Logger.logError("ChartBoostImp", "chartboost imp error");
            return false;
        }
    }

    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
                ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
            return true;
        } else {
            Logger.logError("ChartBoostImp", "chartboost imp error");
            // Unlike a failed request check, a failed show check is also passed to
            // NetworkClient.
            NetworkClient.report(activity, "chartboost imp error", "PLUS_SHOW_ERROR");
            return false;
        }
    }

    @Override
    public void requestInterstitial(String zoneId) {
        super.requestInterstitial(zoneId);
        // Each interstitial request puts a newly built adapter for the zone, and constructing it
        // makes its listener the Chartboost delegate.
        putAdTypeHandler(zoneId, new ChartboostInterstitialAdapter());
    }

    @Override
    public void requestRewardedVideo(String zoneId) {
        super.requestRewardedVideo(zoneId);
        // Rewarded requests follow the same pattern with a new rewarded adapter, whose listener
        // becomes the delegate.
        putAdTypeHandler(zoneId, new ChartboostRewardedVideoAdapter());
    }
}
