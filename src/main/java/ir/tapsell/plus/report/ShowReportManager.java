/*
 * Builds and sends the waterfall report for showing an ad. The steps match the request report,
 * except that each item's message and error code come from the tracker's show-error details and
 * the result goes to NetworkClient.reportShowWaterfall.
 */
package ir.tapsell.plus.report;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallViewInfo;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.plus.network.NetworkClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShowReportManager extends WaterfallStatusCalculator {
    WaterfallReportModel buildReport(LinkedHashMap<String, ZoneModelTracker> waterfallTracking) {
        ArrayList<WaterfallViewInfo> items = new ArrayList<>();

        // A null map yields a report with no items.
        if (waterfallTracking != null) {
            // Items follow the map's insertion order; null trackers are left out.
            for (Map.Entry<String, ZoneModelTracker> item : waterfallTracking.entrySet()) {
                ZoneModelTracker model = item.getValue();
                if (model != null) {
                    WaterfallItemStatus status = getStatus(model);
                    // The message and code are the show-error fields whatever status was computed
                    // above.
                    WaterfallViewInfo viewInfo = WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                            getDuration(model, status),
                            model.getAdNetworkEnum(),
                            status)
                            .withMessage(model.getShowErrorMessage())
                            .withErrorCode(model.getShowErrorCode())
                            .build();
                    items.add(viewInfo);
                }
            }
        }
        return new WaterfallReportModel(items);
    }

    public void sendShowReport(String requestId, LinkedHashMap<String, ZoneModelTracker> waterfallTracking) {
        Logger.log(false, "ShowReportManager", "sendReport() Called.");
        if (requestId == null) {
            // A null id is sent as an empty string.
            requestId = "";
        }
        NetworkClient.reportShowWaterfall(requestId, buildReport(waterfallTracking));
    }

}
