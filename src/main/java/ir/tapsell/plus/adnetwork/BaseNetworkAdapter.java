/*
 * Shared base for each mediated ad network: per local zone id it keeps the handler for the zone's
 * ad type and the last stored response, and it routes request and show calls through them.
 * requestAd first asks the subclass through canRequestAd. It then creates a handler on first use
 * via initAdTypeForZone and the request hooks that subclasses override to call putAdTypeHandler.
 * Finally it gives the handler an AdNetworkRequestListener that stores the response back here.
 * showAd follows the same gate-and-create steps, then looks up the stored response and handler to
 * show the ad. clearZone, destroyAd and destroyBanner drop both entries for a zone.
 */
package ir.tapsell.plus.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adNetworks.general.nativeAdType.NativeAdNetwork;
import ir.tapsell.plus.adnetwork.base.banner.BaseBannerAdapter;
import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.mediation.adnetwork.adtype.AdTypeHandler;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;

import java.util.HashMap;

public abstract class BaseNetworkAdapter {
    /**
     * Last response per local zone id. A new load for the same zone replaces the earlier one, and
     * showAd fails with "Ad is not ready" while there is no entry.
     */
    private final HashMap<String, AdResponse> responseMap = new HashMap<>();
    /**
     * Ad type handler per local zone id, filled by subclasses through putAdTypeHandler from the
     * request hooks.
     */
    private final HashMap<String, AdTypeHandler> handlerMap = new HashMap<>();
    /**
     * Null until setAdNetworkEnum runs; it tags failure events and the network passed to
     * onAdLoaded and onAdPending.
     */
    private AdNetworkEnum adNetworkEnum;
    /**
     * Looked up from GdprHandler for the network when setAdNetworkEnum runs.
     */
    private GeneralGdprManager<?> gdprManager;

    public BaseNetworkAdapter() {
    }

    /**
     * The listener is called inline here, unlike the failures that requestAd and showAd post.
     * The error is also reported.
     */
    private void notifyShowFailed(Activity currentActivity, AdNetworkEnum failedAdNetwork,
                                  String zoneId, AdShowCallback listener, String errorMessage) {
        listener.onShowFailed(new AdFailedEvent(zoneId, failedAdNetwork, errorMessage));
        NetworkClient.report(currentActivity, errorMessage, "PLUS_SHOW_ERROR");
    }

    /**
     * Needs a handler already registered under zoneId. Without one, the failure is posted to the
     * request callback with the network zone id from the params rather than the local one.
     */
    private void requestAdFromAdNetwork(String zoneId, GeneralAdRequestParams adRequestParams) {
        Logger.log(false, "AdNetworkImp", "requestAdFromAdNetwork() Called! " + adNetworkEnum);

        AdTypeHandler adTypeHandler = getAdTypeHandler(zoneId);
        if (adTypeHandler != null) {
            adTypeHandler.request(adRequestParams, new AdNetworkRequestListener(this, zoneId, adRequestParams));
        } else {
            AsyncRunner.post(() -> adRequestParams.getAdNetworksCallback().onAdFailed(new AdFailedEvent(adRequestParams.getAdNetworkZoneId(), adNetworkEnum, "This Ad Type Is Not Initialized In This AdNetwork!")));
        }
    }

    /**
     * Runs on the runnable posted by AdNetworkRequestListener. Storing before notifying means a
     * callback that calls showAd straight away finds the response.
     */
    void storeAndNotifyPending(String zoneId, String adNetworkZoneId, AdResponse response, AdRequestCallback listener) {
        responseMap.put(zoneId, response);
        listener.onAdPending(adNetworkEnum, adNetworkZoneId, zoneId);
    }

    /**
     * Same as storeAndNotifyPending but reports a loaded ad. Being final, a subclass cannot change
     * how loaded responses are stored.
     */
    final void storeAndNotifyLoaded(String zoneId, String adNetworkZoneId, AdResponse response, AdRequestCallback listener) {
        responseMap.put(zoneId, response);
        listener.onAdLoaded(adNetworkEnum, adNetworkZoneId, zoneId);
    }

    private void removeHandler(String zoneId) {
        if (handlerMap != null) {
            handlerMap.remove(zoneId);
        }
    }

    private void removeResponse(String zoneId) {
        if (responseMap != null) {
            responseMap.remove(zoneId);
        }
    }

    public AdNetworkEnum getAdNetworkEnum() {
        return adNetworkEnum;
    }

    /**
     * Subclass gate for requests: a false return makes requestAd post a "not supported" failure
     * instead of creating a handler.
     */
    public abstract boolean canRequestAd(Activity currentActivity, AdRequestParameters adRequestParameters,
                                         AdRequestCallback adRequestCallback);

    /**
     * Example: the first request for local zone "z1" as INTERSTITIAL calls initAdTypeForZone,
     * whose hook registers a handler under "z1", and later requests for "z1" reuse it. The local
     * zone id keys both maps, while zoneModel's zone id goes into the request params.
     */
    public void requestAd(Activity currentActivity, AdRequestParameters adRequestParameters,
                          ZoneModel zoneModel, AdRequestCallback adRequestCallback) {
        Logger.log(false, "AdNetworkImp", "requestAd() Called.");


        if (canRequestAd(currentActivity, adRequestParameters, adRequestCallback)) {
            // If the hook for this ad type registers nothing, as the base no-op hooks do,
            // requestAdFromAdNetwork finds no handler and posts a not-initialized failure.
            if (getAdTypeHandler(adRequestParameters.getZoneLocalId()) == null) {
                initAdTypeForZone(adRequestParameters.getAdType(), adRequestParameters.getZoneLocalId());
            }

            GeneralAdRequestParams generalAdRequestParams = adRequestParameters.createGeneralAdRequestParams(currentActivity,
                    zoneModel.getZoneId(), adRequestParameters.getAdType(), adRequestCallback, zoneModel.getExtraParams());
            requestAdFromAdNetwork(adRequestParameters.getZoneLocalId(), generalAdRequestParams);
        } else {
            AsyncRunner.post(() -> adRequestCallback.onAdFailed(new AdFailedEvent(zoneModel.getZoneId(), getAdNetworkEnum(), "This App Is Not Supported by " + getAdNetworkEnum())));
        }
    }

    public abstract boolean canShowAd(Activity currentActivity, ShowParameter showParameter);

    /**
     * A handler created here has no stored response, so the show still fails with "Ad is not
     * ready" until a request for that zone loads.
     */
    public void showAd(Activity currentActivity, ShowParameter showParameter,
                       String adNetworkZoneId, AdTypeEnum adType, AdShowCallback listener) {
        Logger.log(false, "AdNetworkImp", "showAd() Called.");

        if (canShowAd(currentActivity, showParameter)) {

            if (getAdTypeHandler(showParameter.getZoneLocalId()) == null) {
                initAdTypeForZone(showParameter.getAdType(), showParameter.getZoneLocalId());
            }

            showAdFromAdNetwork(currentActivity, showParameter, adNetworkZoneId, adType, listener);
        } else {
            AsyncRunner.post(() -> listener.onShowFailed(new AdFailedEvent(adNetworkZoneId, getAdNetworkEnum(), "This App Is Not Supported by " + getAdNetworkEnum())));
        }
    }

    /**
     * Acts only when the zone has a handler. It passes the stored response, which is null if
     * nothing loaded, to that handler as a NativeAdNetwork.
     */
    public void renderNativeAd(Activity currentActivity, String viewKey, String zoneId) {
        if (getAdTypeHandler(zoneId) != null) {
            AdResponse response = responseMap.get(zoneId);

            ((NativeAdNetwork) getAdTypeHandler(zoneId)).showNativeAd(response, currentActivity, viewKey);
        }
    }

    /**
     * Also makes GdprHandler load this network's manager and caches it, so getGdprManager returns
     * null until this has run.
     */
    public void setAdNetworkEnum(AdNetworkEnum adNetworkEnum) {
        this.adNetworkEnum = adNetworkEnum;
        GdprHandler.getInstance().loadManager(adNetworkEnum);
        gdprManager = GdprHandler.getInstance().getManager(adNetworkEnum);
    }

    /**
     * The five request hooks do nothing here. A subclass overrides the ones its network supports
     * and registers a handler through putAdTypeHandler.
     */
    public void requestStandardBanner(String zoneId) {
        //override in child class if needed
    }

    public void requestNativeBanner(String zoneId) {
        //override in child class if needed
    }


    public void requestRewardedVideo(String zoneId) {
        //override in child class if needed
    }

    public void requestInterstitial(String zoneId) {
        //override in child class if needed
    }

    public void requestNativeVideo(String zoneId) {
        //override in child class if needed
    }

    public void initAdTypeForZone(AdTypeEnum adType, String zoneId) {
        switch (adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(zoneId);
                break;
            case INTERSTITIAL:
                requestInterstitial(zoneId);
                break;
            case STANDARD_BANNER:
                requestStandardBanner(zoneId);
                break;
            case NATIVE_BANNER:
                requestNativeBanner(zoneId);
                break;
            case NATIVE_VIDEO:
                requestNativeVideo(zoneId);
                break;
        }
    }

    /**
     * Hands the stored response to the native handler to release it, then clears the zone so the
     * next request creates a fresh handler.
     */
    public void destroyAd(String zoneId) {
        if (getAdTypeHandler(zoneId) != null) {
            AdResponse response = responseMap.get(zoneId);

            ((NativeAdNetwork) getAdTypeHandler(zoneId)).destroyNativeAd(response);

            clearZone(zoneId);
        }
    }

    /**
     * Same flow as destroyAd for banners, with the container view passed to the banner handler.
     */
    public void destroyBanner(String zoneId, ViewGroup adViewParent) {
        if (getAdTypeHandler(zoneId) != null) {
            AdResponse response = responseMap.get(zoneId);

            ((BaseBannerAdapter) getAdTypeHandler(zoneId)).destroyStandardBanner(response, adViewParent);
            // The banner leaves its container and the zone is cleared, so a second call finds no
            // handler and does nothing.
            clearZone(zoneId);
        }
    }

    /**
     * Reads a boolean manifest meta-data flag. It yields true when the key is absent, when the app
     * has no meta-data, or when the package lookup throws.
     */
    protected boolean isAdNetworkEnabled(Context context, String metadataKey) {
        boolean isAdNetworkEnabled = true;
        try {

            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metadata = applicationInfo.metaData;
            if (metadata != null) {
                isAdNetworkEnabled = metadata.getBoolean(metadataKey, true);
            }

            Logger.log(false, "AdNetworkImp", "Has the user allowed Tapsell to initialize other ad networks? " + isAdNetworkEnabled);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(false, "AdNetworkImp", "User hasn't specified manifest meta for initializing this adNetwork. Using default config.");
            e.printStackTrace();
        }

        return isAdNetworkEnabled;
    }

    /**
     * Returns the live map rather than a copy, so changes a subclass makes affect what showAd
     * finds.
     */
    protected HashMap<String, AdResponse> getResponseMap() {

        return responseMap;
    }

    /**
     * The stored response is checked before the handler, so a zone with neither fails as "Ad is
     * not ready". Both failures go through notifyShowFailed.
     */
    protected void showAdFromAdNetwork(Activity currentActivity,
                                       ShowParameter showParameter, String adNetworkZoneId,
                                       AdTypeEnum adType, AdShowCallback listener) {
        Logger.log(false, "AdNetworkImp", "showAdFromAdNetwork() Called.");
        AdResponse response = responseMap.get(showParameter.getZoneLocalId());

        if (response != null) {
            // The response takes the showing activity, which can differ from the one that made the
            // request.
            response.setActivity(currentActivity);

            AdTypeHandler adTypeHandler = getAdTypeHandler(showParameter.getZoneLocalId());
            if (adTypeHandler != null) {
                AdNetworkShowParams adNetworkShowParams = showParameter.createAdNetworkShowParams(currentActivity,
                        response, adNetworkZoneId, adType, listener);
                adTypeHandler.show(adNetworkShowParams);
            } else {
                notifyShowFailed(currentActivity, getAdNetworkEnum(), adNetworkZoneId, listener, "This Ad Type Is Not Initialized In This AdNetwork!");
            }
        } else {
            notifyShowFailed(currentActivity, getAdNetworkEnum(), adNetworkZoneId, listener, "Ad is not ready");
        }
    }

    /**
     * Afterwards requestAd creates a new handler for the zone, and showAd fails until a new load
     * is stored.
     */
    public void clearZone(String zoneId) {
        removeHandler(zoneId);
        removeResponse(zoneId);
    }

    public GeneralGdprManager<?> getGdprManager() {
        return gdprManager;
    }

    public AdTypeHandler getAdTypeHandler(String zoneId) {
        if (handlerMap != null)
            return handlerMap.get(zoneId);
        else return null;
    }

    public void putAdTypeHandler(String zoneId, AdTypeHandler adTypeHandler) {
        if (handlerMap != null)
            handlerMap.put(zoneId, adTypeHandler);
    }
}
