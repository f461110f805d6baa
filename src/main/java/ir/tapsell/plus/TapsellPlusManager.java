package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.adnetwork.BaseNetworkAdapter;
import ir.tapsell.plus.applovin.AppLovinNetwork;
import ir.tapsell.plus.banner.StringUtils;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.facebook.FacebookAdNetwork;
import ir.tapsell.plus.mintegral.MintegralAdapter;
import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.chartboost.ChartboostAdapter;
import ir.tapsell.plus.sentry.SentryManager;
import ir.tapsell.plus.unity.UnityMessageHandler;
import ir.tapsell.plus.unityads.UnityAdImp;
import ir.tapsell.plus.waterfall.WaterfallManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK as the game calls it. initialize starts it; the game's requests and shows go through
 * the waterfall, whose zones reach the network adapters made here, chosen by the zone's network.
 * The game hears each result through UnityMessageHandler. A zone's id is also its local id, so a
 * request for a zone that is filled already answers again.
 */
public class TapsellPlusManager {
    /**
     * Created on first use by getInstance. All the static entry points below go through it.
     */
    private static TapsellPlusManager instance;
    /**
     * Keyed by network. It stays empty until initialize, so a zone that reaches requestAd or
     * showAd earlier gets the not-supported failure.
     */
    private final Map<AdNetworkEnum, BaseNetworkAdapter> adapters = new HashMap<>();
    /**
     * Requests and shows pass through it. Its zones reach the adapters through the instance
     * methods below.
     */
    private final WaterfallManager waterfallManager = new WaterfallManager();

    public static synchronized TapsellPlusManager getInstance() {
        if (instance == null) {
            instance = new TapsellPlusManager();
        }
        return instance;
    }

    public static void initialize(Activity activity, String appId) {
        // A null or empty appId reports failure to the game and sets nothing up.
        if (StringUtils.isNullOrEmpty(appId)) {
            UnityMessageHandler.getInstance().notifyOnInitializeFailed(AdNetworkEnum.TAPSELL,
                    new AdNetworkError("App id is empty", AdNetworkEnum.TAPSELL.name()));
            return;
        }
        // Only the application context is passed on, so nothing set up here keeps the activity.
        Context context = activity.getApplicationContext();
        PreferencesHelper.init(context);
        CacheManager.init(context);
        // ConfigManager is set up before createAdapters, because ChartboostAdapter reads its ids
        // from ConfigManager in its constructor.
        ConfigManager.getInstance().init(context);
        ConfigManager.getInstance().setAppId(appId);
        SentryManager.getInstance().init(context);
        // A second initialize replaces every adapter with a newly constructed one.
        getInstance().createAdapters(context);
        // Success is reported even when an adapter could not start its SDK; ChartboostAdapter only
        // logs that case.
        UnityMessageHandler.getInstance().notifyOnInitializeSuccess(AdNetworkEnum.TAPSELL);
    }

    /** adType is an AdTypeEnum name: REWARDED_VIDEO or INTERSTITIAL. */
    public static void requestAd(Activity activity, String zoneId, String adType) {
        // The zone id serves as both the network-facing id and the local id. valueOf throws for a
        // null or unknown adType.
        getInstance().waterfallManager.requestAd(activity,
                new AdRequestParameters(zoneId, zoneId, AdTypeEnum.valueOf(adType), unityRequestListener(zoneId)));
    }

    public static void requestStandardBanner(Activity activity, String zoneId, String bannerType) {
        // bannerType must be a TapsellPlusBannerType name, e.g. "BANNER_320x50"; anything else
        // throws.
        getInstance().waterfallManager.requestAd(activity, new StandardBannerAdRequestParameters(zoneId, zoneId,
                TapsellPlusBannerType.valueOf(bannerType), unityRequestListener(zoneId)));
    }

    public static void showAd(Activity activity, String zoneId, String adType) {
        // Only banners carry a container; other shows pass null.
        getInstance().waterfallManager.show(activity,
                new ShowParameter(zoneId, AdTypeEnum.valueOf(adType), null, UNITY_SHOW_LISTENER));
    }

    public static void showStandardBanner(Activity activity, String zoneId, ViewGroup container) {
        getInstance().waterfallManager.show(activity,
                new ShowParameter(zoneId, AdTypeEnum.STANDARD_BANNER, container, UNITY_SHOW_LISTENER));
    }

    public static void destroyStandardBanner(String zoneId, ViewGroup container) {
        getInstance().waterfallManager.destroyStandardBanner(zoneId, container);
    }

    public static void destroyNativeBanner(String zoneId) {
        getInstance().waterfallManager.destroyNativeBanner(zoneId);
    }

    public static void nativeBannerAdClicked(Activity activity, String zoneId) {
        getInstance().waterfallManager.onNativeBannerClicked(activity, zoneId);
    }

    private void createAdapters(Context context) {
        adapters.put(AdNetworkEnum.APPLOVIN, new AppLovinNetwork(context));
        adapters.put(AdNetworkEnum.MINTEGRAL, new MintegralAdapter(context));
        adapters.put(AdNetworkEnum.FACEBOOK, new FacebookAdNetwork(context));
        adapters.put(AdNetworkEnum.CHARTBOOST, new ChartboostAdapter(context));
        adapters.put(AdNetworkEnum.UNITY_ADS, new UnityAdImp(context));
    }

    public void requestAd(Application application, Activity activity, AdRequestParameters parameters,
                          ZoneModel zoneModel, AdRequestCallback callback) {
        // getName gives the zone's network, which keys the map.
        BaseNetworkAdapter adapter = adapters.get(zoneModel.getName());
        if (adapter == null) {
            // The failure is handed to AsyncRunner.post rather than invoked inline.
            AsyncRunner.post(() -> callback.onAdFailed(new AdFailedEvent(zoneModel.getZoneId(), zoneModel.getName(),
                    "This App Is Not Supported by " + zoneModel.getName())));
            return;
        }
        adapter.requestAd(activity, parameters, zoneModel, callback);
    }

    public void showAd(Application application, AdNetworkEnum adNetwork, Activity activity, ShowParameter parameter,
                       String adNetworkZoneId, AdTypeEnum adType, AdShowCallback callback) {
        // Same lookup and posted failure as requestAd, reported through onShowFailed instead.
        BaseNetworkAdapter adapter = adapters.get(adNetwork);
        if (adapter == null) {
            AsyncRunner.post(() -> callback.onShowFailed(new AdFailedEvent(adNetworkZoneId, adNetwork,
                    "This App Is Not Supported by " + adNetwork)));
            return;
        }
        adapter.showAd(activity, parameter, adNetworkZoneId, adType, callback);
    }

    public void destroyStandardBanner(String zoneLocalId, AdNetworkEnum adNetwork, ViewGroup container) {
        // The three destroy methods and nativeBannerClicked do nothing for a network without an
        // adapter.
        BaseNetworkAdapter adapter = adapters.get(adNetwork);
        if (adapter != null) {
            adapter.destroyBanner(zoneLocalId, container);
        }
    }

    public void destroyNativeBanner(String zoneLocalId, AdNetworkEnum adNetwork) {
        BaseNetworkAdapter adapter = adapters.get(adNetwork);
        if (adapter != null) {
            adapter.destroyAd(zoneLocalId);
        }
    }

    public void destroyNonBannerAd(String zoneLocalId, AdNetworkEnum adNetwork) {
        BaseNetworkAdapter adapter = adapters.get(adNetwork);
        if (adapter != null) {
            adapter.clearZone(zoneLocalId);
        }
    }

    public void nativeBannerClicked(AdNetworkEnum adNetwork, Activity activity, String adNetworkZoneId, String zoneLocalId) {
        BaseNetworkAdapter adapter = adapters.get(adNetwork);
        if (adapter != null) {
            adapter.renderNativeAd(activity, adNetworkZoneId, zoneLocalId);
        }
    }

    private static AdRequestListener unityRequestListener(String zoneId) {
        // Native AdMob responses get their own Unity message. Errors carry the zone id the game
        // asked for, since no model exists.
        return new AdRequestListener() {
            @Override
            public void response(TapsellPlusAdModel adModel) {
                if (adModel instanceof AdMobNativeAdModel) {
                    UnityMessageHandler.getInstance().notifyAdMobNativeAdRequestResponse((AdMobNativeAdModel) adModel);
                } else {
                    UnityMessageHandler.getInstance().notifyOnRequestResponse(adModel);
                }
            }

            @Override
            public void error(String message) {
                UnityMessageHandler.getInstance().notifyOnRequestError(zoneId, message);
            }
        };
    }

    /**
     * Shared by every show and holds no state; it only forwards each event to the game. Tapsell
     * native ads have their own opened message.
     */
    private static final AdShowListener UNITY_SHOW_LISTENER = new AdShowListener() {
        @Override
        public void onOpened(TapsellPlusAdModel adModel) {
            if (adModel instanceof TapsellPlusNativeAdModel) {
                UnityMessageHandler.getInstance().notifyTapsellNativeAdOpened((TapsellPlusNativeAdModel) adModel);
            } else {
                UnityMessageHandler.getInstance().notifyOnAdOpened(adModel);
            }
        }

        @Override
        public void onClosed(TapsellPlusAdModel adModel) {
            UnityMessageHandler.getInstance().notifyOnAdClosed(adModel);
        }

        @Override
        public void onRewarded(TapsellPlusAdModel adModel) {
            UnityMessageHandler.getInstance().notifyOnAdRewarded(adModel);
        }

        @Override
        public void onError(TapsellPlusErrorModel errorModel) {
            UnityMessageHandler.getInstance().notifyOnAdShowError(errorModel);
        }
    };
}
