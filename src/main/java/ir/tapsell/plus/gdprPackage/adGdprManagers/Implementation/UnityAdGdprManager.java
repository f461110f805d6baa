package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import com.unity3d.ads.metadata.MetaData;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdprPackage.adGdprManagers.AdGdprExtra;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;

/**
 * Unity Ads consent bridge, on the same class check as the Unity Ads adapter.
 */
public class UnityAdGdprManager extends GeneralGdprManager<AdGdprExtra> {

    @Override
    public void setConsent(Context context, boolean isAgreeWithPersonalAds) {
        if (ClassUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener")) {
            MetaData metaData = new MetaData(context);
            // The value is written as a boolean under this key and takes effect only once commit
            // is called.
            metaData.set("gdpr.consent", isAgreeWithPersonalAds);
            metaData.commit();
            // Stored only after commit returned, so an exception there leaves the old status.
            super.setGdprStatus(isAgreeWithPersonalAds);
        } else {
            Logger.logError("UnityAdGdprManager", "unity ads imp error");
        }
    }

    @Override
    public AdGdprExtra getExtra() {
        return null;
    }
}
