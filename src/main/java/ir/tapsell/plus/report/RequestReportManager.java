/*
 * Builds and sends the waterfall report for an ad request. Each tracker becomes a
 * WaterfallViewInfo whose status and duration come from WaterfallStatusCalculator and whose
 * message and error code are the tracker's request-error details; the list is wrapped in a
 * WaterfallReportModel and passed to NetworkClient.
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

public class RequestReportManager extends WaterfallStatusCalculator {
    WaterfallReportModel buildReport(LinkedHashMap<String, ZoneModelTracker> waterfallTracking) {
        ArrayList<WaterfallViewInfo> items = new ArrayList<>();

        // A null map gives a report with an empty item list instead of failing.
        if (waterfallTracking != null) {
            // LinkedHashMap iterates in insertion order, so report items keep the order the
            // trackers were added in; null trackers are skipped.
            for (Map.Entry<String, ZoneModelTracker> item : waterfallTracking.entrySet()) {
                ZoneModelTracker model = item.getValue();
                if (model != null) {
                    // Status is computed first because getDuration picks its timestamps by it.
                    WaterfallItemStatus status = getStatus(model);
                    WaterfallViewInfo viewInfo = WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                            getDuration(model, status),
                            model.getAdNetworkEnum(),
                            status)
                            .withMessage(model.getRequestErrorMessage())
                            .withErrorCode(model.getRequestErrorCode())
                            .build();
                    items.add(viewInfo);
                }
            }
        }

        return new WaterfallReportModel(items);
    }

    public void sendRequestReport(String requestId, LinkedHashMap<String, ZoneModelTracker> waterfallTracking) {
        Logger.log(false, "RequestReportManager", "sendReport() Called.");
        if (requestId == null) {
            // A null id is sent as an empty string.
            requestId = "";
        }
        NetworkClient.reportRequestWaterfall(requestId, buildReport(waterfallTracking));
    }

}
