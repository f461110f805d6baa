package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.AdRequestListener;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.Map;

/**
 * The game's request of an ad: the ad server's zone id, the local id that keys the request's state,
 * the ad type and the game's listener.
 */
public class AdRequestParameters {
    /**
     * Keys this request's run in WaterfallStore, separately from the ad server's zone id.
     */
    private final String zoneLocalId;
    private final String zoneId;
    private final AdTypeEnum adType;
    private final AdRequestListener adRequestListener;

    public AdRequestParameters(String zoneLocalId, String zoneId, AdTypeEnum adType, AdRequestListener adRequestListener) {
        this.zoneLocalId = zoneLocalId;
        this.zoneId = zoneId;
        this.adType = adType;
        this.adRequestListener = adRequestListener;
    }

    public String getZoneLocalId() {
        return zoneLocalId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public AdRequestListener getAdRequestListener() {
        return adRequestListener;
    }

    /**
     * The request as one network zone of the waterfall receives it.
     */
    public GeneralAdRequestParams createGeneralAdRequestParams(Activity activity, String adNetworkZoneId, AdTypeEnum adType,
                                                               AdRequestCallback callback, Map<String, String> extraParams) {
        // Without the override in StandardBannerAdRequestParameters, networks would get plain
        // params with no banner type.
        return new GeneralAdRequestParams(activity, adNetworkZoneId, adType, callback, extraParams);
    }
}
