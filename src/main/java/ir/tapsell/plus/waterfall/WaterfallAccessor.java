/*
 * Reads and updates a WaterfallRecord while tolerating a null record: lookups return null (or
 * UNKNOWN for state), and writes are skipped. Zone and request-id lookups both go through the
 * record's WaterfallModel.
 */
package ir.tapsell.plus.waterfall;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;

import java.util.List;

class WaterfallAccessor extends WaterfallRecordBase {

    private WaterfallModel getWaterfallFromRecord(WaterfallRecord waterfallRecord) {
        WaterfallModel waterfallModel = null;
        if (isRecordPresent(waterfallRecord)) {
            waterfallModel = waterfallRecord.getWaterfall();
        }
        return waterfallModel;
    }

    /**
     * Returns the first zone in waterfall order whose id equals zoneId and logs its network name.
     * Returns null when the record, its zone list or a match is missing.
     */
    public ZoneModel findZone(WaterfallRecord waterfallRecord, String zoneId) {
        ZoneModel zoneModel = null;

        List<ZoneModel> zones = getZones(waterfallRecord);
        if (zones != null) {
            for (ZoneModel zone : zones) {
                // Calls equals on each zone's own id, so every listed zone needs a non-null id,
                // while a null zoneId simply matches nothing.
                if (zone.getZoneId().equals(zoneId)) {
                    zoneModel = zone;
                    Logger.log(false, "AdNetwork is ", zone.getName().name());
                    break;
                }
            }

        }
        return zoneModel;
    }

    public void setRecordState(WaterfallRecord waterfallRecord, RequestStateEnum requestStateEnum) {
        if (isRecordPresent(waterfallRecord)) {
            waterfallRecord.setState(requestStateEnum);
        }
    }
    public String getRequestIdFromRecord(WaterfallRecord waterfallRecord) {
        String requestId = null;
        WaterfallModel waterfallModel = getWaterfallFromRecord(waterfallRecord);
        if (waterfallModel != null) {
            requestId = waterfallModel.getRequestId();
        }
        return requestId;
    }
    public RequestStateEnum getRecordState(WaterfallRecord waterfallRecord) {
        // UNKNOWN is the default, so a missing record yields a state rather than null.
        RequestStateEnum state = RequestStateEnum.UNKNOWN;

        if (isRecordPresent(waterfallRecord)) {
            state = waterfallRecord.getState();
        }
        return state;
    }
    List<ZoneModel> getZones(WaterfallRecord waterfallRecord) {
        List<ZoneModel> zones = null;

        WaterfallModel waterfallModel = getWaterfallFromRecord(waterfallRecord);
        if (waterfallModel != null) {
            zones = waterfallModel.getWaterfall();
        }

        return zones;
    }
}
