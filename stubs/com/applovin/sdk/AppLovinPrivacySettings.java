/*
 * Stand-in for the AppLovin SDK's privacy settings (ad services are not rebuilt here): it keeps
 * the user's consent.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
