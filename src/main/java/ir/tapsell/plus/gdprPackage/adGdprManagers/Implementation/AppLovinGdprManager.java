package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdprPackage.adGdprManagers.AdGdprExtra;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;

/**
 * AppLovin consent bridge, on the same class check as the AppLovin adapter.
 */
public class AppLovinGdprManager extends GeneralGdprManager<AdGdprExtra> {

    @Override
    public void setConsent(Context context, boolean isAgreeWithPersonalAds) {
        // Without this class the status is left unchanged and only a log line is written.
        if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            AppLovinPrivacySettings.setHasUserConsent(isAgreeWithPersonalAds, context);
            // Stored only after the AppLovin call returned, so an exception there leaves the old
            // status.
            super.setGdprStatus(isAgreeWithPersonalAds);
        } else {
            Logger.log("AppLovinGdprManager", "applovin imp error");
        }
    }

    @Override
    public AdGdprExtra getExtra() {
        return null;
    }
}
