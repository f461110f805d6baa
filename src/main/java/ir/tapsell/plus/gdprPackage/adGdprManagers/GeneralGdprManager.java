package ir.tapsell.plus.gdprPackage.adGdprManagers;

import android.content.Context;

/**
 * One network's consent bridge. setConsent passes the user's decision to the network's SDK, and
 * the stored status is what isGDPRApproved answers.
 */
public abstract class GeneralGdprManager<T> {
    /**
     * False until setGdprStatus is called. A subclass that skips the call leaves the previous
     * value in place.
     */
    private boolean gdprApproved;

    public GeneralGdprManager() {
    }

    public boolean isGDPRApproved() {
        return gdprApproved;
    }

    public void setGdprStatus(boolean gdprApproved) {
        this.gdprApproved = gdprApproved;
    }

    public abstract void setConsent(Context context, boolean isAgreeWithPersonalAds);

    public abstract T getExtra();
}
