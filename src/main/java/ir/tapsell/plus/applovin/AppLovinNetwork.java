/*
 * Registers AppLovin as one ad network and creates a fresh adapter per zone for interstitial,
 * rewarded and standard banner requests. The constructor initialises the SDK with the AppLovin id
 * from ConfigManager as soon as the network object is built. The can-request and can-show checks
 * gate each use on the SDK settings class being present at runtime.
 */
package ir.tapsell.plus.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.banner.StringUtils;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

public class AppLovinNetwork extends BaseNetworkAdapter {

    public AppLovinNetwork(Context context) {
        this.setAdNetworkEnum(AdNetworkEnum.APPLOVIN);
        // The enum is set before initialisation. The SDK instance returned by initSdk is not kept
        // here, since the adapters fetch it again from the activity.
        initSdk(context, ConfigManager.getInstance().adNetworksInfo.appLovinId);
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters adRequestParameters, AdRequestCallback callback) {

        if (!ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.log("AppLovinImp", "applovin imp error");
            return false;
        }

        return true;
    }

    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        if (!ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.log("AppLovinImp", "applovin imp error");
            // Only the show check sends a report through NetworkClient; a failed request check
            // just logs.
            NetworkClient.report(activity, "applovin imp error", "PLUS_SHOW_ERROR");
            return false;
        }

        return true;
    }

    public AppLovinSdk initSdk(Context context, String appLovinId) {
        Logger.log(false, "AppLovinImp", "initialize");

        if (!ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.log("AppLovinImp", "applovin imp error");
            return null;
        }

        AppLovinSdk appLovinSdk;
        // A null or empty id skips initialisation and returns null, so this method creates no SDK
        // instance.
        if (StringUtils.isNullOrEmpty(appLovinId)) {
            return null;
        }

        // The instance is built with fresh default settings for this context and initialised
        // immediately afterwards.
        appLovinSdk = AppLovinSdk.getInstance(appLovinId, new AppLovinSdkSettings(context), context);
        appLovinSdk.initializeSdk();

        return appLovinSdk;
    }


    @Override
    public void requestInterstitial(String zoneId) {
        super.requestInterstitial(zoneId);
        // After the base class handles the request, a new adapter is registered for this zone id;
        // each request type uses its own adapter class.
        this.putAdTypeHandler(zoneId, new AppLovinInterstitialAdapter());
    }

    @Override
    public void requestRewardedVideo(String zoneId) {
        super.requestRewardedVideo(zoneId);
        this.putAdTypeHandler(zoneId, new AppLovinRewardedAdapter());
    }

    @Override
    public void requestStandardBanner(String zoneId) {
        super.requestStandardBanner(zoneId);
        this.putAdTypeHandler(zoneId, new AppLovinBannerAdapter());
    }


}
