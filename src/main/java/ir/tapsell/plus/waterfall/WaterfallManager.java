/*
 * Drives ad requests and shows for a local zone id by walking a server-supplied waterfall of
 * network zones, with progress kept in the shared WaterfallStore instance. A request checks the
 * stored state, then either uses a cached waterfall (refreshing it in the background) or fetches
 * one and reruns. cacheWaterfallAndChoose stores the waterfall and marks IN_REQUEST.
 * chooseAdNetwork then asks TapsellPlusManager for each next zone, and every
 * NetworkRequestListener failure loops back until a load or exhaustion. Showing picks a zone from
 * the store and retries through ShowWaterfallListener until the store returns none. Most caller
 * callbacks are posted through AsyncRunner.
 */
package ir.tapsell.plus.waterfall;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.Gson;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.CacheManager;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;
import ir.tapsell.plus.banner.BannerSizeUtils;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallRequestModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.NetworkClient;
import ir.tapsell.plus.report.RequestReportManager;
import ir.tapsell.plus.report.ShowReportManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WaterfallManager {

    /**
     * Maps the public zone id to the last failure message from each network in the current
     * waterfall. NetworkRequestListener fills it, and it is cleared on a successful load or after
     * exhaustion. It is read only to extend the debug error message.
     */
    final Map<String, Map<AdNetworkEnum, String>> networkErrors = new HashMap<>();

    /**
     * Does nothing when the store has no zone for this local id; otherwise the zone's network name
     * is passed to TapsellPlusManager for the destroy.
     */
    public void destroyNativeBanner(String zoneLocalId) {
        Logger.log(false, "WaterfallManager", "destroyNativeBanner() Called.");
        ZoneModel zoneModel = getZoneForLocal(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getInstance().destroyNativeBanner(zoneLocalId, zoneModel.getName());
        }
    }

    public void destroyStandardBanner(String zoneLocalId, ViewGroup view) {
        Logger.log(false, "WaterfallManager", "destroyStandardBanner() Called.");
        ZoneModel zoneModel = getZoneForLocal(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getInstance().destroyStandardBanner(zoneLocalId, zoneModel.getName(), view);
        }
    }

    public void requestAd(Activity activity, AdRequestParameters requestParameters) {
        Logger.log(false, "WaterfallManager", "request() Called.");
        // The stored state for the local zone decides whether a new waterfall runs, the earlier
        // result is delivered again, or the call is dropped.
        RequestStateEnum state = getRequestState(requestParameters.getZoneLocalId());

        switch (state) {
            case UNKNOWN:
            case FINISHED:
            case SEND_REQUEST:
                runWaterfall(activity, requestParameters);
                break;
            // A loaded ad is reported again without a new network request, and notifyDelivered
            // moves IS_READY to DELIVERED.
            case DELIVERED:
            case IS_READY:
                notifyDelivered(requestParameters);
                break;
            // A waterfall is already in progress, so this call only logs and its listener gets no
            // callback.
            case IN_REQUEST:
                Logger.warn("WaterfallManager",
                        "Previous Request is Still Trying ...");
                break;
        }
    }

    public void show(Activity activity, ShowParameter showRequestParameters) {
        Logger.log(false, "WaterfallManager", "show() Called.");
        runWaterfallForShow(activity, showRequestParameters);
    }

    /**
     * networkZoneId comes from NetworkRequestListener.onAdLoaded. The state becomes IS_READY
     * before the result is saved and the request report is sent.
     */
    public void onNetworkSuccessResponse(String zoneLocalId, String networkZoneId) {
        markReadyAndSave(zoneLocalId, networkZoneId);
        sendZoneTrackers(zoneLocalId);
    }

    public void onNetworkFailed(AdRequestParameters requestParameters,
                                         Activity activity,
                                         AdFailedEvent adFailedEvent) {
        // Stores the failure for this local zone, then advances the waterfall to the next zone.
        saveErrorResponse(requestParameters.getZoneLocalId(), adFailedEvent);

        chooseAdNetwork(activity, requestParameters);
    }

    /**
     * Unlike onAdOpened, this runs the native open callback directly on the calling thread rather
     * than through AsyncRunner, and it always sends the show report.
     */
    void onNativeAdOpened(ShowParameter showRequestParameters, GeneralNativeAdModel generalNativeAdModel) {
        setRequestFinished(showRequestParameters.getZoneLocalId());
        sendZoneTrackersForShow(showRequestParameters.getZoneLocalId());
        showRequestParameters.getAdShowListener().onOpened(
                new TapsellPlusNativeAdModel(showRequestParameters.getZoneLocalId(), showRequestParameters.getZoneId(), generalNativeAdModel)
        );
    }

    /**
     * Public entry that marks the zone as the winner and sends the show report without changing
     * the request state.
     */
    public void onZoneClosed(String zoneLocalId, String zoneId) {
        setZoneWon(zoneLocalId, zoneId);
        sendZoneTrackersForShow(zoneLocalId);
    }

    public void updateLocalZoneId(String zoneLocalId, String zoneId) {
        setLocalZoneId(zoneLocalId, zoneId);
    }

    public void onNativeBannerClicked(Activity activity, String zoneLocalId) {
        Logger.log(false, "WaterfallManager", "nativeBannerAdClicked() Called.");
        ZoneModel zoneModel = getZoneForLocal(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getInstance().nativeBannerClicked(zoneModel.getName(), activity, zoneModel.getZoneId(), zoneLocalId);
        }

    }

    /**
     * Marks the request FINISHED so a later requestAd starts a fresh waterfall.
     * ShowWaterfallListener passes true from onShown and false from onCompleted, so a show
     * followed by completion sends one show report.
     */
    void onAdOpened(ShowParameter showRequestParameters, boolean shouldSendZoneTracker) {
        setRequestFinished(showRequestParameters.getZoneLocalId());
        if (shouldSendZoneTracker)
            sendZoneTrackersForShow(showRequestParameters.getZoneLocalId());
        AsyncRunner.post(() -> showRequestParameters.getAdShowListener().onOpened(
                new TapsellPlusAdModel(showRequestParameters.getZoneLocalId(), showRequestParameters.getZoneId())));
    }

    private ZoneModel getZoneForLocal(String zoneLocalId) {
        return WaterfallStore.getInstance().getZoneModel(zoneLocalId);
    }

    void runWaterfall(Activity activity, AdRequestParameters requestParameters) {
        Logger.log(false, "WaterfallManager", "runWaterfall() Called.");

        // A missing or unreadable cache entry yields null and sends this request down the server
        // path.
        WaterfallModel waterfallModel = getWaterfallFromCache(requestParameters.getZoneId());
        if (waterfallModel != null) {
            // With a cached waterfall, a refresh starts whose FetchWaterfallCallback does nothing,
            // so its only effect is re-caching through WaterfallResponseHandler; this run keeps
            // using the cached copy.
            fetchWaterfallFromServer(requestParameters);
            cacheWaterfallAndChoose(activity, requestParameters, waterfallModel);
        } else {

            // WaterfallRequestCallback reruns this method after the response is cached, so the
            // second pass takes the cached branch.
            getWaterfallFromServer(requestParameters,new WaterfallRequestCallback(this, activity, requestParameters));

        }
    }

    void runWaterfallForShow(Activity activity, ShowParameter requestParameters) {
        Logger.log(false, "WaterfallManager", "runWaterfallForShowAd() Called.");
        ZoneModel zoneModel = getZoneForShow(requestParameters.getZoneLocalId());
        String zoneId = getZoneIdForShow(requestParameters.getZoneLocalId());
        // The zone id is set before the null check so the error model still carries it.
        requestParameters.setZoneId(zoneId);
        if (zoneModel != null) {
            // The local-to-zone mapping and the zone model are set before showing, because
            // showAdFromNetwork reads the model.
            setLocalZoneId(requestParameters.getZoneLocalId(), zoneModel.getZoneId());
            requestParameters.setZoneModel(zoneModel);
            showAdFromNetwork(activity, requestParameters);
        } else {
            onShowError(requestParameters, "All Ad Networks Returned Error!");
        }
    }

    private void chooseAdNetwork(Activity activity, AdRequestParameters requestParameters) {
        Logger.log(false, "WaterfallManager", "chooseAdNetworkToRequest() Called.");
        // Each call takes the next zone for this local id from the store. NetworkRequestListener
        // failures call back here, so the walk continues zone by zone.
        ZoneModel zoneModel = WaterfallStore.getInstance().getNextZone(requestParameters.getZoneLocalId());
        if (zoneModel != null) {
            // Records which zone this local id is trying before the request goes out.
            saveZoneMapping(requestParameters.getZoneLocalId(), zoneModel.getZoneId());

            requestAdNetwork(activity, zoneModel, requestParameters);
        } else {
            // No zone is left, so the request report goes out and the caller then gets one
            // combined error.
            sendZoneTrackers(requestParameters.getZoneLocalId());
            String errorMessage = "All Ad Networks Returned Error!";

            if (Logger.isDebug) {

                try {
                    // When Logger.isDebug is set, the per-network messages are appended as JSON: a
                    // one-entry map pairing a network with "No fill" makes the message "All Ad
                    // Networks Returned Error! - " followed by a JSON object holding that pair.
                    // Any serialization exception leaves the plain message.
                    Map<AdNetworkEnum, String> networkErrors = this.networkErrors.get(requestParameters.getZoneId());
                    String errorJson = new Gson().toJson(networkErrors);
                    if (errorJson != null && !errorJson.isEmpty()) {
                        errorMessage = errorMessage + " - " + errorJson;
                    }
                } catch (Exception ignore) {
                }

            }

            notifyRequestError(requestParameters, errorMessage);
            // Cleared after notifying, so the next waterfall for this zone collects its errors
            // afresh.
            this.networkErrors.remove(requestParameters.getZoneId());
        }
    }

    private void markReadyAndSave(String zoneLocalId, String zoneId) {
        setRequestIsReady(zoneLocalId);
        saveNetworkResult(zoneLocalId, zoneId);
    }

    /**
     * Each attempt gets a new NetworkRequestListener with the same parameters and activity, so its
     * outcome comes back into this manager.
     */
    private void requestAdNetwork(Activity activity, ZoneModel zoneModel, AdRequestParameters parameters) {

        TapsellPlusManager.getInstance().requestAd(activity.getApplication(),
                activity,
                parameters,
                zoneModel,
                new NetworkRequestListener(this, parameters, activity));
    }

    private void showAdFromNetwork(Activity activity, ShowParameter parameters) {
        // Needs parameters.getZoneModel() to be set, as runWaterfallForShow does; a fresh
        // ShowWaterfallListener handles this attempt's events.
        TapsellPlusManager.getInstance().showAd(activity.getApplication(),
                parameters.getZoneModel().getName(),
                activity,
                parameters,
                parameters.getZoneModel().getZoneId(),
                parameters.getAdType(),
                new ShowWaterfallListener(this, parameters, activity));
    }

    /**
     * The close callback is posted first, then rewarded and interstitial ads are destroyed; other
     * types are left alone.
     */
    void notifyAdClosed(ShowParameter showRequestParameters) {
        AsyncRunner.post(() -> showRequestParameters.getAdShowListener().onClosed(
                new TapsellPlusAdModel(showRequestParameters.getZoneLocalId(), showRequestParameters.getZoneId())));
        destroyNonBannerAd(showRequestParameters.getZoneLocalId(), showRequestParameters.getAdType());
    }

    void notifyRewarded(ShowParameter showRequestParameters) {
        AsyncRunner.post(() -> showRequestParameters.getAdShowListener().onRewarded(
                new TapsellPlusAdModel(showRequestParameters.getZoneLocalId(), showRequestParameters.getZoneId())));
    }

    private void setLocalZoneId(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().setLocalZoneId(zoneLocalId, zoneId);
    }

    /**
     * Ends the show path: the state becomes FINISHED, a show report is sent, then the error is
     * posted to the show listener.
     */
    private void onShowError(ShowParameter showRequestParameters, String message) {
        setRequestFinished(showRequestParameters.getZoneLocalId());
        sendZoneTrackersForShow(showRequestParameters.getZoneLocalId());
        AsyncRunner.post(() -> showRequestParameters.getAdShowListener().onError(
                new TapsellPlusErrorModel(showRequestParameters.getZoneLocalId(),
                        showRequestParameters.getZoneId(),
                        message)));
    }

    /**
     * Hands the network zone id to the caller wrapped in an AdMobNativeAdModel, without changing
     * the request state.
     */
    void notifyNativeResponse(AdRequestParameters parameters, String networkZoneId) {
        AsyncRunner.post(() -> parameters.getAdRequestListener().response(
                new AdMobNativeAdModel(parameters.getZoneLocalId(), parameters.getZoneId(), networkZoneId)));
    }

    /**
     * FINISHED is set at once, before the posted error runs, so a new requestAd can start a
     * waterfall immediately.
     */
    void notifyRequestError(AdRequestParameters requestParameters, String message) {
        setRequestFinished(requestParameters.getZoneLocalId());
        AsyncRunner.post(() -> requestParameters.getAdRequestListener().error(message));
    }

    void notifyDelivered(AdRequestParameters requestParameters) {
        // DELIVERED is set inside the posted task, so until that task runs the state stays as it
        // was, for example IS_READY after a load, which requestAd handles the same way.
        AsyncRunner.post(() -> {
            setRequestDelivered(requestParameters.getZoneLocalId());
            requestParameters.getAdRequestListener().response(
                    new TapsellPlusAdModel(requestParameters.getZoneLocalId(), requestParameters.getZoneId()));
        });

    }

    private void destroyNonBannerAd(String zoneLocalId, AdTypeEnum adType) {
        Logger.log(false, "WaterfallManager", "destroyNonBannerAd() Called.");

        // Only rewarded video and interstitial ads are destroyed here; banners have their own
        // destroy methods.
        if (adType.equals(AdTypeEnum.REWARDED_VIDEO) || adType.equals(AdTypeEnum.INTERSTITIAL)) {
            ZoneModel zoneModel = getZoneForLocal(zoneLocalId);
            if (zoneModel != null) {
                TapsellPlusManager.getInstance().destroyNonBannerAd(zoneLocalId, zoneModel.getName());
            }

        }
    }

    final void setZoneWon(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().setZoneWon(zoneLocalId, zoneId);
    }

    /**
     * The response handler caches a successful waterfall under the zone id before calling
     * callback, so the callback decides what happens next.
     */
    private void getWaterfallFromServer(AdRequestParameters parameters, WaterfallCallback callback) {
        Logger.log(false, "WaterfallManager", "getWaterfallFromServer() Called.");

        WaterfallRequestModel requestInfo = buildWaterfallRequest(parameters);

        NetworkClient.requestWaterfall(ConfigManager.getInstance().getBaseUrl(), parameters.getZoneId(), requestInfo, new WaterfallResponseHandler(this, parameters, callback));
    }

    private void fetchWaterfallFromServer(AdRequestParameters parameters) {
        Logger.log(false, "WaterfallManager", "fetchWaterfallFromServer() Called.");
        this.getWaterfallFromServer(parameters, new FetchWaterfallCallback(this));
    }

    void cacheWaterfall(String zoneId, WaterfallModel waterfallModel) {
        Logger.log(false, "WaterfallManager", "onWaterfallResponse() Called.");
        // Stored as JSON under the public zone id, the same key getWaterfallFromCache reads.
        CacheManager.getInstance().putString(zoneId, new Gson().toJson(waterfallModel));
    }

    void logWaterfallFailed(String errorMessage) {
        Logger.log("WaterfallManager", "onWaterfallFailed: " + errorMessage);
    }

    /**
     * Describes the device and session using ConfigManager values; only standard banner requests
     * add a size string derived from the banner type.
     */
    private WaterfallRequestModel buildWaterfallRequest(AdRequestParameters parameters) {
        WaterfallRequestModel requestInfo = new WaterfallRequestModel(
                ConfigManager.getInstance().getAdvertisingId(), ConfigManager.getInstance().getSessionId(),
                ConfigManager.getInstance().getPlatform(),
                ConfigManager.getInstance().getSdkVersion(),
                ConfigManager.getInstance().getSettings().getRegion(),
                ConfigManager.getInstance().getSettings().getLocale()
        );

        if (parameters instanceof StandardBannerAdRequestParameters) {
            requestInfo.setSize(BannerSizeUtils.toSizeString(((StandardBannerAdRequestParameters) parameters).getBannerType()));
        }
        return requestInfo;
    }

    private ZoneModel getZoneForShow(String zoneLocalId) {
        return WaterfallStore.getInstance().getZoneForShow(zoneLocalId);
    }

    private String getZoneIdForShow(String zoneLocalId) {
        return WaterfallStore.getInstance().getZoneIdForShow(zoneLocalId);
    }

    private WaterfallModel getWaterfallFromCache(String zoneId) {
        Logger.log(false, "WaterfallManager", "getWaterfallFromCache() Called.");
        WaterfallModel waterfallModel = null;
        try {
            String json = CacheManager.getInstance().getString(zoneId);
            // Gson returns null for a null string, and any cache or parse exception is swallowed,
            // so callers see null for both missing and broken entries.
            waterfallModel = new Gson().fromJson(json, WaterfallModel.class);
        } catch (Exception ignore) {

        }

        return waterfallModel;
    }

    private RequestStateEnum getRequestState(String zoneLocalId) {
        return WaterfallStore.getInstance().getRequestState(zoneLocalId);
    }

    private void setRequestState(String zoneLocalId, RequestStateEnum requestStateEnum) {
        WaterfallStore.getInstance().setRequestState(zoneLocalId, requestStateEnum);
    }

    /**
     * IN_REQUEST makes requestAd drop further calls until the waterfall ends.
     */
    private void setRequestInRequest(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.IN_REQUEST);
    }

    private void setRequestDelivered(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.DELIVERED);
    }
    private void setRequestIsReady(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.IS_READY);
    }

    private void setRequestFinished(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.FINISHED);
    }

    private void saveNetworkResult(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().saveNetworkResult(zoneLocalId, zoneId);
    }

    private void saveErrorResponse(String zoneLocalId, AdFailedEvent errorModel) {
        WaterfallStore.getInstance().saveErrorResponse(zoneLocalId, errorModel);
    }

    void saveShowError(String zoneLocalId, AdFailedEvent errorModel) {
        WaterfallStore.getInstance().saveShowError(zoneLocalId, errorModel);
    }

    private void saveZoneMapping(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().saveZoneMapping(zoneLocalId, zoneId);
    }

    /**
     * Request reports go out when a network loads or the waterfall is exhausted, tagged with the
     * stored request id.
     */
    private void sendZoneTrackers(String zoneLocalId) {
        LinkedHashMap<String, ZoneModelTracker> trackers = getTrackers(zoneLocalId);

        RequestReportManager requestReportManager = new RequestReportManager();

        requestReportManager.sendRequestReport(
                getRequestId(zoneLocalId),
                trackers
        );
    }

    private LinkedHashMap<String, ZoneModelTracker> getTrackers(String zoneLocalId) {
        return WaterfallStore.getInstance().getTrackers(zoneLocalId);
    }

    /**
     * Show reports use the same trackers and request id but go through ShowReportManager.
     */
    void sendZoneTrackersForShow(String zoneLocalId) {
        LinkedHashMap<String, ZoneModelTracker> trackers = getTrackers(zoneLocalId);
        ShowReportManager showReportManager = new ShowReportManager();
        showReportManager.sendShowReport(
                getRequestId(zoneLocalId),
                trackers
        );
    }

    private String getRequestId(String zoneLocalId) {
        return WaterfallStore.getInstance().getRequestId(zoneLocalId);
    }

    private void cacheWaterfallAndChoose(Activity activity,
                                         AdRequestParameters requestParameters,
                                         WaterfallModel waterfallModel) {
        // Setting IN_REQUEST before choosing matters. If no zone is available, chooseAdNetwork
        // sets FINISHED at once, and the reverse order would leave the zone stuck in IN_REQUEST,
        // so requestAd would keep dropping calls.
        WaterfallStore.getInstance().saveWaterfallZone(requestParameters.getZoneId(),
                requestParameters.getZoneLocalId(), waterfallModel);
        setRequestInRequest(requestParameters.getZoneLocalId());
        chooseAdNetwork(activity, requestParameters);
    }

}
