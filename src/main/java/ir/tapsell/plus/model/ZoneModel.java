package ir.tapsell.plus.model;

import java.util.Map;

/**
 * One zone of a waterfall: the network, its zone id and the network's extra parameters.
 */
public class ZoneModel {
    private String zoneId;
    private AdNetworkEnum name;
    /**
     * Passed unchanged to the network zone's request. It is null when the answer has no such
     * field.
     */
    private Map<String, String> extraParams;

    public String getZoneId() {
        return zoneId;
    }

    public AdNetworkEnum getName() {
        // Gson turns a network name it has no constant for into null.
        return name;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
