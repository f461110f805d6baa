package ir.tapsell.plus.model;

/**
 * The ad the game asked for: its local zone id and the ad server's zone id.
 */
public class TapsellPlusAdModel {
    private final String zoneLocalId;
    private final String zoneId;

    /**
     * Both ids are kept as given, and null is not checked.
     */
    public TapsellPlusAdModel(String zoneLocalId, String zoneId) {
        this.zoneLocalId = zoneLocalId;
        this.zoneId = zoneId;
    }

    public String getZoneLocalId() {
        return zoneLocalId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
