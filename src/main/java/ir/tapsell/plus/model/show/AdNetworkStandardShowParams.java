package ir.tapsell.plus.model.show;

import android.app.Activity;
import android.view.ViewGroup;

import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;

public class AdNetworkStandardShowParams extends AdNetworkShowParams {
    /**
     * The view a standard banner is placed in.
     */
    private final ViewGroup adContainer;

    public AdNetworkStandardShowParams(Activity activity, AdResponse adResponse, String adNetworkZoneId, AdTypeEnum adType,
                                       AdShowCallback adShowCallback, ViewGroup adContainer) {
        super(activity, adResponse, adNetworkZoneId, adType, adShowCallback);
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
