package ir.tapsell.plus.model;

/**
 * A native ad that is ready in its network; the network zone id names it for rendering.
 */
public class AdMobNativeAdModel extends TapsellPlusAdModel {
    private final String adNetworkZoneId;

    /**
     * zoneLocalId and zoneId go to the base model; adNetworkZoneId is kept here as the network's
     * own id.
     */
    public AdMobNativeAdModel(String zoneLocalId, String zoneId, String adNetworkZoneId) {
        super(zoneLocalId, zoneId);
        this.adNetworkZoneId = adNetworkZoneId;
    }
}
