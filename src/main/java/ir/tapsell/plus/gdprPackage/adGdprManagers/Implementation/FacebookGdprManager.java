package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import ir.tapsell.plus.gdprPackage.adGdprManagers.AdGdprExtra;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;

/**
 * Facebook consent: the code calls no consent API of this network, so only the status is stored.
 */
public class FacebookGdprManager extends GeneralGdprManager<AdGdprExtra> {

    @Override
    public void setConsent(Context context, boolean isAgreeWithPersonalAds) {
        // The status is stored unconditionally, since no SDK check or call comes first.
        super.setGdprStatus(isAgreeWithPersonalAds);
    }

    @Override
    public AdGdprExtra getExtra() {
        return null;
    }
}
