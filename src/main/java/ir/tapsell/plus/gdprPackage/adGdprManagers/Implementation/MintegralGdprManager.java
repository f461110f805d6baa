package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdprPackage.adGdprManagers.AdGdprExtra;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;

/**
 * Mintegral consent bridge: the consent status the Mintegral adapter sets at start, 1 for consent
 * and 0 for none.
 */
public class MintegralGdprManager extends GeneralGdprManager<AdGdprExtra> {

    @Override
    public void setConsent(Context context, boolean isAgreeWithPersonalAds) {
        // Without this class the status stays unchanged and an error is logged.
        if (ClassUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, isAgreeWithPersonalAds ? 1 : 0);
            // Stored only after the Mintegral call returned, so an exception there leaves the old
            // status.
            super.setGdprStatus(isAgreeWithPersonalAds);
        } else {
            Logger.logError("MintegralGdprManager", "mintegral imp error");
        }
    }

    @Override
    public AdGdprExtra getExtra() {
        return null;
    }
}
