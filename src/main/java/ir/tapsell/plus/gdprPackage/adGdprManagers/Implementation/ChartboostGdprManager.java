/*
 * Passes the user's personalised-ads choice to Chartboost as a data-use consent and records it in
 * the shared GDPR base class.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.GDPR;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdprPackage.adGdprManagers.AdGdprExtra;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;

public class ChartboostGdprManager extends GeneralGdprManager<AdGdprExtra> {

    private final static String TAG = "ChartboostGdprManager";

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    @Override
    public void setConsent(Context context, boolean isAgreeWithPersonalAds) {
        // Both the advertising-id class and Chartboost must be on the classpath. If either is
        // missing, only a log line is written and the stored status is left unchanged.
        if(ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
                ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
            // true maps to behavioural consent and false to non-behavioural consent.
            Chartboost.addDataUseConsent(context,
                    isAgreeWithPersonalAds ? new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL) :
                            new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
            // The status is stored only after Chartboost has received the consent.
            super.setGdprStatus(isAgreeWithPersonalAds);
        } else {
            Logger.log(TAG, "chartboost imp error");
        }
    }

    @Override
    public AdGdprExtra getExtra() {
        // No extra data is kept for this network, so callers receive null.
        return null;
    }
}
