/*
 * Holds per-zone waterfall progress: the fetched waterfall, the zone id, a request state and
 * insertion-ordered trackers.
 */
package ir.tapsell.plus.waterfall;

import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.LinkedHashMap;

class WaterfallRecord {

    private RequestStateEnum state;

    private WaterfallModel waterfall;

    private String zoneId;

    private final LinkedHashMap<String, ZoneModelTracker> trackers;

    public WaterfallRecord(String zoneId, WaterfallModel waterfall) {
        this.zoneId = zoneId;
        this.waterfall = waterfall;
        // Each new record starts in SEND_REQUEST until a caller changes it with setState.
        this.state = RequestStateEnum.SEND_REQUEST;
        trackers = new LinkedHashMap<>();
    }

    public RequestStateEnum getState() {
        return state;
    }

    public void setState(RequestStateEnum requestState) {
        this.state = requestState;
    }

    public void putTracker(String key, ZoneModelTracker tracker) {
        // A repeated key replaces the tracker but keeps its original position in iteration order.
        this.trackers.put(key, tracker);
    }

    public WaterfallModel getWaterfall() {
        return waterfall;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Returns the live map, so changes made by callers alter this record's trackers.
     */
    public LinkedHashMap<String, ZoneModelTracker> getTrackers() {
        return trackers;
    }
}
