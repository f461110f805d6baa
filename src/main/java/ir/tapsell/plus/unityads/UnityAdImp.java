/*
 * Unity Ads adapter registered with the common network layer as UNITY_ADS. Construction
 * initializes the Unity SDK with the configured app id, unless the SDK classes are missing or the
 * auto-initialize key disables it. Request and show checks pass only when the SDK's initialization
 * listener class can be found. Each request method lets the base class record the request first
 * and then installs a fresh per-zone handler. Interstitial and rewarded zones share the
 * rewarded-video handler, and banners get a banner handler.
 */
package ir.tapsell.plus.unityads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

public class UnityAdImp extends BaseNetworkAdapter {
    public UnityAdImp(Context context) {
        setAdNetworkEnum(AdNetworkEnum.UNITY_ADS);

        // The app id is read from the shared config singleton, so that config must already hold
        // the ad network info when this adapter is constructed.
        initializeUnityAds(context, ConfigManager.getInstance().adNetworksInfo.unityAdId);
    }

    private void initializeUnityAds(Context context, String unityAdId) {
        // Looking the listener interface up by name keeps apps built without the Unity SDK from
        // reaching UnityAds calls.
        if (ClassUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener")) {
            // automatic initialization can be turned off through this key
            if (!isAdNetworkEnabled(context, "TAPSELL_UNITY_ADS_AUTO_INITIALIZE"))
                return;

            UnityAds.initialize(context, unityAdId, new UnityAdsInitListener(this));

        } else
            Logger.logError("UnityAdImp", "unity ads imp error");
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters adRequestParameters, AdRequestCallback adRequestCallback) {
        if (ClassUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener")) {
            return true;
        } else {
            Logger.logError("UnityAdImp", "unity ads imp error");
            return false;
        }
    }

    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        if (ClassUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener")) {
            return true;
        } else {
            Logger.logError("UnityAdImp", "unity ads imp error");
            // Unlike the request check, a failed show check is also reported through NetworkClient
            // under PLUS_SHOW_ERROR, using the given activity.
            NetworkClient.report(activity, "unity ads imp error", "PLUS_SHOW_ERROR");
            return false;
        }
    }

    @Override
    public void requestInterstitial(String zoneId) {
        super.requestInterstitial(zoneId);
        // Interstitials reuse the rewarded handler; its reward check passes only for
        // REWARDED_VIDEO, so an interstitial close raises no reward.
        putAdTypeHandler(zoneId, new UnityRewardedVideo());
    }

    @Override
    public void requestRewardedVideo(String zoneId) {
        super.requestRewardedVideo(zoneId);
        putAdTypeHandler(zoneId, new UnityRewardedVideo());
    }

    @Override
    public void requestStandardBanner(String zoneId) {
        super.requestStandardBanner(zoneId);
        putAdTypeHandler(zoneId, new UnityStandardBanner());
    }
}
