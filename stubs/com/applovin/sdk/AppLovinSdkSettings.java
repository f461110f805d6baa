/*
 * Stand-in for the AppLovin SDK's settings (ad services are not rebuilt here); it holds nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
