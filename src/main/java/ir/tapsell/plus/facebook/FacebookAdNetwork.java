/*
 * Adapts Facebook Audience Network to BaseNetworkAdapter. The constructor tags the adapter as
 * FACEBOOK, which also loads its GDPR manager, then starts the SDK if its classes are present.
 * Requests and shows are allowed only when both SDK classes are on the classpath. Only
 * interstitial and rewarded video zones get handlers; the other ad types keep the base no-op
 * hooks, so their requests fail as not initialized.
 */
package ir.tapsell.plus.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

public class FacebookAdNetwork extends BaseNetworkAdapter {
    public FacebookAdNetwork(Context context) {
        super();

        // Set first so that events and callbacks built later carry FACEBOOK.
        setAdNetworkEnum(AdNetworkEnum.FACEBOOK);

        initializeSdk(context);
    }

    /**
     * When either class is missing the SDK is not started and only an error is logged. The init
     * listener only logs the result, so nothing waits on it.
     */
    private void initializeSdk(Context context) {
        if (ClassUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds") && ClassUtils.isClassAvailable("com.facebook.FacebookSdk")) {
            Logger.log(false, "FacebookImp", "initialize");
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(initResult -> Logger.log(false, "FacebookImp", "AudienceNetworkInitializeReady" + initResult.getMessage()))
                    .initialize();
        } else {
            Logger.logError("FacebookImp", "facebook imp error");
        }
    }

    /**
     * The log line runs after the base show flow, even when that flow has already reported a
     * failure.
     */
    @Override
    public void showAd(Activity activity, ShowParameter showParameter, String adNetworkZoneId, AdTypeEnum adType, AdShowCallback showCallback) {
        super.showAd(activity, showParameter, adNetworkZoneId, adType, showCallback);
        Logger.log(false, "FacebookImp", "showAd");
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters adRequestParameters, AdRequestCallback adRequestCallback) {
        // A false return makes requestAd post a "not supported" failure to the request callback.
        if (ClassUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds") && ClassUtils.isClassAvailable("com.facebook.FacebookSdk"))
            return true;
        else {
            Logger.logError("FacebookImp", "facebook imp error");
            return false;
        }
    }


    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        // A false return also makes showAd post onShowFailed, so the caller gets that callback
        // and this report.
        if (ClassUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds") && ClassUtils.isClassAvailable("com.facebook.FacebookSdk"))
            return true;
        else {
            Logger.logError("FacebookImp", "facebook imp error");
            NetworkClient.report(activity, "facebook imp error", "PLUS_SHOW_ERROR");
            return false;
        }
    }

    /**
     * Reached through initAdTypeForZone for a zone that has no handler yet, registering a new
     * Facebook interstitial handler under the local zone id.
     */
    @Override
    public void requestInterstitial(String zoneId) {
        super.requestInterstitial(zoneId);
        putAdTypeHandler(zoneId, new FacebookInterstitialAdapter());
    }

    @Override
    public void requestRewardedVideo(String zoneId) {
        super.requestRewardedVideo(zoneId);
        putAdTypeHandler(zoneId, new FacebookRewardedVideoAdapter());
    }
}
