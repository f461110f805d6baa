package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * A show as one network zone receives it: the loaded response and the callback to report to.
 */
public class AdNetworkShowParams {
    /**
     * One object per show. It ties the loaded response to the zone id it was loaded for.
     */
    private final Activity activity;
    private final AdResponse adResponse;
    private final String adNetworkZoneId;
    private final AdTypeEnum adType;
    private final AdShowCallback adShowCallback;

    public AdNetworkShowParams(Activity activity, AdResponse adResponse, String adNetworkZoneId, AdTypeEnum adType,
                               AdShowCallback adShowCallback) {
        this.activity = activity;
        this.adResponse = adResponse;
        this.adNetworkZoneId = adNetworkZoneId;
        this.adType = adType;
        this.adShowCallback = adShowCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public AdShowCallback getAdShowCallback() {
        return adShowCallback;
    }
}
