/*
 * Process-wide singleton holding the SDK's configuration and device details: manifest meta-data,
 * app and device info, cached identifiers, network details and a session UUID. init reads settings
 * and builds userInfo, then collects device identifiers only when GDPR consent is stored as
 * approved; GdprHandler calls collectDeviceInfo again when consent is granted later. Identifier
 * getters fall back to preferences written by AdvertisingIdTask, AppSetIdTask and the setters, so
 * values fetched on background threads show up on a later call.
 */
package ir.tapsell.plus.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.device.appset.AppSetIdData;
import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.sentry.SentryManager;
import ir.tapsell.plus.model.AdNetworksInfo;
import ir.tapsell.plus.model.SdkSettings;
import ir.tapsell.plus.model.UserInfoBody;
import ir.tapsell.plus.banner.StringUtils;

import java.util.Locale;
import java.util.UUID;

public class ConfigManager {

    public UserInfoBody userInfo;
    /**
     * Filled by readSettings from manifest meta-data; a missing key leaves its field null.
     */
    public AdNetworksInfo adNetworksInfo = new AdNetworksInfo();
    private String operatorName;
    private static volatile ConfigManager instance;
    private int networkType;
    private String userId;
    private String appId;
    private String userAgent;
    private String advertisingId;
    private AppSetIdData appSetIdInfo;
    private String baseUrl;
    private SdkSettings settings;
    /**
     * Generated once when the singleton is built and stays fixed for its lifetime.
     */
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * A failed package info lookup is swallowed, leaving appVersionCode and appVersionName at
     * their defaults; the other fields come from Build and the default Locale, and deviceOs and
     * developmentPlatform are fixed strings.
     */
    private UserInfoBody buildUserInfo(Context context) {
        UserInfoBody userInfoBody = new UserInfoBody();
        userInfoBody.deviceOs = "android";
        userInfoBody.developmentPlatform = "unity";
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignore) {
        }
        if (pInfo != null) {
            userInfoBody.appVersionCode = pInfo.versionCode;
            userInfoBody.appVersionName = pInfo.versionName;
        }
        userInfoBody.deviceManufacturer = Build.MANUFACTURER;
        userInfoBody.deviceBrand = Build.BRAND;
        userInfoBody.deviceModel = Build.MODEL;
        userInfoBody.packageName = context.getPackageName();
        userInfoBody.deviceLanguage = Locale.getDefault().getDisplayLanguage();
        userInfoBody.deviceOsVersion = Build.VERSION.SDK_INT;
        return userInfoBody;
    }


    /**
     * Double-checked creation: the field is volatile, so the unsynchronized null check sees only a
     * fully built instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            Logger.log(false, "DataProvider", "make instance");
            instance = new ConfigManager();
        }
    }

    /**
     * Caches the value after the first nonempty read; until the background AdvertisingIdTask has
     * stored an ID, each call reads preferences again and may return null.
     */
    public String getAdvertisingId() {
        if (StringUtils.isNullOrEmpty(advertisingId))
            advertisingId = PreferencesHelper.getInstance().getString(AdvertisingIdTask.KEY_ADVERTISING_CLIENT_ID, null);
        return advertisingId;
    }

    /**
     * Order matters: collectDeviceInfo writes into userInfo, so initUserInfo has to run first.
     * Without stored approval, device identifiers are not gathered here.
     */
    public void init(Context context) {
        readSettings(context);
        initUserInfo(context);
        if (GdprHandler.getInstance().isApproved()) {
            collectDeviceInfo(context);
        }
        userAgent = ClassUtils.getUserAgent();
    }

    /**
     * The server addresses and network ids come from the app's manifest meta-data; the report
     * address defaults to the fixed DSN.
     */
    private void readSettings(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // A missing package or absent meta-data still yields a bundle, so every lookup below
        // returns null instead of failing.
        if (metaData == null) {
            metaData = new Bundle();
        }
        baseUrl = metaData.getString("ir.tapsell.plus.BASE_URL");
        settings = new SdkSettings(metaData.getString("ir.tapsell.plus.REPORT_URL", SentryManager.getInstance().dsn),
                Locale.getDefault().getCountry(), Locale.getDefault().getLanguage());
        adNetworksInfo.appLovinId = metaData.getString("ir.tapsell.plus.APPLOVIN_ID");
        adNetworksInfo.mintegralId = metaData.getString("ir.tapsell.plus.MINTEGRAL_ID");
        adNetworksInfo.mintegralKey = metaData.getString("ir.tapsell.plus.MINTEGRAL_KEY");
        adNetworksInfo.chartBoostId = metaData.getString("ir.tapsell.plus.CHARTBOOST_ID");
        adNetworksInfo.chartBoostSig = metaData.getString("ir.tapsell.plus.CHARTBOOST_SIGNATURE");
        adNetworksInfo.unityAdId = metaData.getString("ir.tapsell.plus.UNITY_AD_ID");
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public SdkSettings getSettings() {
        return settings;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPlatform() {
        return "unity";
    }

    public String getSdkVersion() {
        return "2.2.6";
    }

    /**
     * Stored both in memory and under PREF_APP_ID; getAppId reloads from there whenever the field
     * is null.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        PreferencesHelper.getInstance().putString("PREF_APP_ID", appId);
    }

    public String getAppId() {
        if (appId == null)
            appId = PreferencesHelper.getInstance().getString("PREF_APP_ID");
        return appId;
    }

    /**
     * Mirrors setAppId: getUserId reloads from PREF_USER_ID when the field is null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        PreferencesHelper.getInstance().putString("PREF_USER_ID", userId);
    }

    public AppSetIdData getAppSetIdInfo() {
        // Rebuilds from preferences whenever the cached ID is empty, so an ID saved later by
        // AppSetIdTask is picked up; with nothing saved, the result carries a null ID and scope 0.
        if (appSetIdInfo == null || StringUtils.isNullOrEmpty(appSetIdInfo.getId())) {
            String appSetIdString = PreferencesHelper.getInstance().getString(AppSetIdTask.KEY_APP_SET_ID, null);
            int scope = PreferencesHelper.getInstance().getInt(AppSetIdTask.KEY_APP_SET_SCOPE, 0);
            appSetIdInfo = new AppSetIdData(appSetIdString, scope);
        }
        return appSetIdInfo;
    }

    public void initUserInfo(Context context) {
        userInfo = buildUserInfo(context);
    }

    public String getOperatorName() {
        return operatorName;
    }


    /**
     * Needs userInfo already built by initUserInfo. The two loader calls only start background
     * threads, so the advertising and app set IDs may not be stored yet when this returns;
     * operator name and network type are read right away.
     */
    public void collectDeviceInfo(Context context) {
        userInfo.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceIdInitializer.loadAdvertisingId(context);
        DeviceIdInitializer.loadAppSetId(context);
        operatorName = NetworkInfoHelper.getOperatorName(context);
        networkType = NetworkInfoHelper.getNetworkType(context);

    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * Falls back to a fixed agent string when init has not run or ClassUtils returned null.
     */
    public String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        return "Android-Agent";
    }

    public String getUserId() {
        if (userId == null) {
            userId = PreferencesHelper.getInstance().getString("PREF_USER_ID");
        }
        return userId;
    }
}
