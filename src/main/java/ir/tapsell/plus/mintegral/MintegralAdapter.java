/*
 * Registers Mintegral as an ad network and hands each requested zone to an adapter for its ad
 * type. The constructor starts SDK initialisation only when the MBridgeSDK class can be found at
 * runtime, posting the init through AsyncRunner with the configured app id and key. canRequestAd
 * and canShowAd repeat the class check before each request or show. Each request method registers
 * a new Interstitial, Rewarded or Banner adapter under the zone id after the base implementation
 * runs.
 */
package ir.tapsell.plus.mintegral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

import java.util.Map;

public class MintegralAdapter extends BaseNetworkAdapter {
    public MintegralAdapter(Context context) {
        this.setAdNetworkEnum(AdNetworkEnum.MINTEGRAL);

        // Without the SDK class the adapter keeps its network enum but skips initialisation here.
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            Logger.logError("MintegralImp", "mintegral imp error");
            return;
        }

        this.initSdk(context, ConfigManager.getInstance().adNetworksInfo.mintegralId, ConfigManager.getInstance().adNetworksInfo.mintegralKey);
    }

    private void createSdk(Context context, String appId, String appKey) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
        // The consent status is set before init is called with the configuration map, and both
        // calls use the application context.
        sdk.setConsentStatus((Application) context.getApplicationContext(), 1);
        sdk.init(map, (Application) context.getApplicationContext(), new SdkInitListener(this));
    }

    public void initSdk(Context context, String appId, String appKey) {
        AsyncRunner.post(() -> {
            createSdk(context, appId, appKey);
        });
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters adRequestParameters, AdRequestCallback adRequestCallback) {
        Logger.logDebug(false, "MintegralImp", "checkClassExistInRequest");

        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            Logger.logError("MintegralImp", "mintegral imp error");
            return false;
        }

        return true;
    }

    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        Logger.logDebug(false, "MintegralImp", "checkClassExistInShowing");

        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            Logger.logError("MintegralImp", "mintegral imp error");
            // Unlike the request check, the show check also sends a report through NetworkClient
            // with the PLUS_SHOW_ERROR tag.
            NetworkClient.report(activity, "mintegral imp error", "PLUS_SHOW_ERROR");
            return false;
        }

        return true;
    }

    @Override
    public void requestInterstitial(String zoneId) {
        super.requestInterstitial(zoneId);

        // Each call creates a fresh adapter for the zone, so state such as a loaded handler
        // belongs to that zone and that request.
        this.putAdTypeHandler(zoneId, new InterstitialAdapter());
    }

    @Override
    public void requestRewardedVideo(String zoneId) {
        super.requestRewardedVideo(zoneId);

        this.putAdTypeHandler(zoneId, new RewardedAdapter());
    }

    @Override
    public void requestStandardBanner(String zoneId) {
        super.requestStandardBanner(zoneId);

        this.putAdTypeHandler(zoneId, new BannerAdapter());
    }
}
