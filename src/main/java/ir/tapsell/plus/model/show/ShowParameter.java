package ir.tapsell.plus.model.show;

import android.app.Activity;
import android.view.ViewGroup;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.AdShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;

/**
 * The game's show of a requested ad; a standard banner also names the container it is shown in.
 * The zone and its id are set by the waterfall as it picks the zone to show.
 */
public class ShowParameter {
    private final String zoneLocalId;
    private final AdTypeEnum adType;
    private final AdShowListener adShowListener;
    private final ViewGroup adContainer;
    /**
     * zoneId and zoneModel stay null until the waterfall picks a zone to show.
     */
    private String zoneId;
    private ZoneModel zoneModel;

    public ShowParameter(String zoneLocalId, AdTypeEnum adType, ViewGroup adContainer, AdShowListener adShowListener) {
        this.zoneLocalId = zoneLocalId;
        this.adType = adType;
        this.adContainer = adContainer;
        this.adShowListener = adShowListener;
    }

    public String getZoneLocalId() {
        return zoneLocalId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public AdShowListener getAdShowListener() {
        return adShowListener;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public ZoneModel getZoneModel() {
        return zoneModel;
    }

    public void setZoneModel(ZoneModel zoneModel) {
        this.zoneModel = zoneModel;
    }

    /**
     * The show as the chosen network zone receives it.
     */
    public AdNetworkShowParams createAdNetworkShowParams(Activity activity, AdResponse response, String adNetworkZoneId,
                                                         AdTypeEnum adType, AdShowCallback callback) {
        // The choice rests on whether a container was given, not on adType, so any show that names
        // a container gets the standard params.
        if (adContainer != null) {
            return new AdNetworkStandardShowParams(activity, response, adNetworkZoneId, adType, callback, adContainer);
        }
        // Without a container the network gets no view to place the ad in.
        return new AdNetworkShowParams(activity, response, adNetworkZoneId, adType, callback);
    }
}
