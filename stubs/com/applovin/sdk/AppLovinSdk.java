/*
 * Stand-in for the AppLovin SDK's entry class (ad services are not rebuilt here). One instance per
 * SDK key; getInstance(Context) gives the initialised one, or null before initializeSdk.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final String sdkKey;
    private boolean initialized;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (instance == null || !instance.sdkKey.equals(sdkKey)) {
            instance = new AppLovinSdk(sdkKey);
        }
        return instance;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        return instance != null && instance.initialized ? instance : null;
    }

    public void initializeSdk() {
        initialized = true;
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }
}
