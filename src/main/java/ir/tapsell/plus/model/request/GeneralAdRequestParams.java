package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.Map;

/**
 * A request as one network zone receives it.
 */
public class GeneralAdRequestParams {
    /**
     * The fields are fixed when the object is built, one object per zone tried.
     */
    private final Activity activity;
    private final String adNetworkZoneId;
    private final AdTypeEnum adType;
    private final AdRequestCallback adNetworksCallback;
    /**
     * The zone's map from the waterfall, passed through as it is.
     */
    private final Map<String, String> extraParams;

    public GeneralAdRequestParams(Activity activity, String adNetworkZoneId, AdTypeEnum adType,
                                  AdRequestCallback adNetworksCallback, Map<String, String> extraParams) {
        this.activity = activity;
        this.adNetworkZoneId = adNetworkZoneId;
        this.adType = adType;
        this.adNetworksCallback = adNetworksCallback;
        this.extraParams = extraParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public AdRequestCallback getAdNetworksCallback() {
        return adNetworksCallback;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
