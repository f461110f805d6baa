package ir.tapsell.plus.waterfall;

import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per local zone id: the waterfall run (a WaterfallRecord with one tracker per zone tried, keyed
 * by the network zone id) and the zone being requested or shown now. A zone is tried once per
 * run, and a zone whose show failed is not offered again.
 */
class WaterfallStore {
    private static final WaterfallStore instance = new WaterfallStore();
    /**
     * One run per local zone id. A new run replaces the old one.
     */
    private final Map<String, WaterfallRecord> records = new HashMap<>();
    /**
     * The zone that request and show errors are recorded against.
     */
    private final Map<String, ZoneModel> currentZones = new HashMap<>();
    private final WaterfallAccessor accessor = new WaterfallAccessor();

    static WaterfallStore getInstance() {
        return instance;
    }

    synchronized void saveWaterfallZone(String zoneId, String zoneLocalId, WaterfallModel waterfallModel) {
        // Replacing the record drops the earlier trackers, so every zone can be tried again.
        records.put(zoneLocalId, new WaterfallRecord(zoneId, waterfallModel));
    }

    synchronized RequestStateEnum getRequestState(String zoneLocalId) {
        return accessor.getRecordState(records.get(zoneLocalId));
    }

    synchronized void setRequestState(String zoneLocalId, RequestStateEnum state) {
        accessor.setRecordState(records.get(zoneLocalId), state);
    }

    /** The first zone, in waterfall order, not tried yet in this run. */
    synchronized ZoneModel getNextZone(String zoneLocalId) {
        WaterfallRecord record = records.get(zoneLocalId);
        List<ZoneModel> zones = accessor.getZones(record);
        if (zones != null) {
            for (ZoneModel zone : zones) {
                // A tracker is added when a zone is requested, so its presence marks the zone as
                // tried. The method returns null once every zone is tried or when there is no run.
                if (!record.getTrackers().containsKey(zone.getZoneId())) {
                    return zone;
                }
            }
        }
        return null;
    }

    synchronized void saveZoneMapping(String zoneLocalId, String zoneId) {
        // The run must exist and zoneId must be one of its zones, or the zone or record is null
        // and this throws.
        ZoneModel zone = accessor.findZone(records.get(zoneLocalId), zoneId);
        // This is set before the tracker, so an error that follows is recorded against this zone.
        currentZones.put(zoneLocalId, zone);
        ZoneModelTracker tracker = new ZoneModelTracker(zone.getName());
        tracker.setRequested();
        records.get(zoneLocalId).putTracker(zoneId, tracker);
    }

    synchronized void saveErrorResponse(String zoneLocalId, AdFailedEvent event) {
        // The error goes to the current zone, so it must arrive before the next saveZoneMapping
        // moves the current zone on.
        ZoneModelTracker tracker = currentTracker(zoneLocalId);
        if (tracker != null) {
            tracker.setRequestError(event.getMessage(), event.getErrorCode());
        }
    }

    synchronized void saveNetworkResult(String zoneLocalId, String zoneId) {
        ZoneModelTracker tracker = tracker(zoneLocalId, zoneId);
        if (tracker != null) {
            tracker.setFilled();
        }
    }

    /** The first filled zone, in waterfall order, whose show has not failed. */
    synchronized ZoneModel getZoneForShow(String zoneLocalId) {
        WaterfallRecord record = records.get(zoneLocalId);
        List<ZoneModel> zones = accessor.getZones(record);
        if (zones != null) {
            for (ZoneModel zone : zones) {
                ZoneModelTracker tracker = record.getTrackers().get(zone.getZoneId());
                // A zone whose show failed is skipped, so each failed show falls to the next
                // filled zone.
                if (tracker != null && tracker.hasFilled() && !tracker.hasErrorInShow()) {
                    return zone;
                }
            }
        }
        return null;
    }

    /** The ad server's zone id of the run. */
    synchronized String getZoneIdForShow(String zoneLocalId) {
        WaterfallRecord record = records.get(zoneLocalId);
        return record == null ? null : record.getZoneId();
    }

    synchronized void setLocalZoneId(String zoneLocalId, String zoneId) {
        ZoneModelTracker tracker = tracker(zoneLocalId, zoneId);
        // Only a zone already requested in this run becomes current. An unknown zoneId leaves the
        // current zone unchanged.
        if (tracker != null) {
            currentZones.put(zoneLocalId, accessor.findZone(records.get(zoneLocalId), zoneId));
            tracker.setShowTried();
        }
    }

    synchronized void saveShowError(String zoneLocalId, AdFailedEvent event) {
        // The error lands on the zone that setLocalZoneId last made current.
        ZoneModelTracker tracker = currentTracker(zoneLocalId);
        if (tracker != null) {
            tracker.setShowError(event.getMessage(), event.getErrorCode());
        }
    }

    synchronized void setZoneWon(String zoneLocalId, String zoneId) {
        ZoneModelTracker tracker = tracker(zoneLocalId, zoneId);
        if (tracker != null) {
            tracker.setWin();
        }
    }

    /** The zone last requested or shown. */
    synchronized ZoneModel getZoneModel(String zoneLocalId) {
        return currentZones.get(zoneLocalId);
    }

    synchronized LinkedHashMap<String, ZoneModelTracker> getTrackers(String zoneLocalId) {
        WaterfallRecord record = records.get(zoneLocalId);
        return record == null ? null : record.getTrackers();
    }

    /** The run's request id, which the reports are sent under. */
    synchronized String getRequestId(String zoneLocalId) {
        return accessor.getRequestIdFromRecord(records.get(zoneLocalId));
    }

    /**
     * These helpers run only inside the synchronized methods, under the same lock.
     */
    private ZoneModelTracker currentTracker(String zoneLocalId) {
        ZoneModel zone = currentZones.get(zoneLocalId);
        // Returns null when nothing has been requested yet for this local id.
        return zone == null ? null : tracker(zoneLocalId, zone.getZoneId());
    }

    private ZoneModelTracker tracker(String zoneLocalId, String zoneId) {
        WaterfallRecord record = records.get(zoneLocalId);
        return record == null ? null : record.getTrackers().get(zoneId);
    }
}
