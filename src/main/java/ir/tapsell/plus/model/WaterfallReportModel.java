package ir.tapsell.plus.model;

import java.util.ArrayList;

/**
 * The body of a request or show report: one item per zone tried, in waterfall order.
 */
public class WaterfallReportModel {
    /**
     * Gson writes this list under the key "items", one entry per zone.
     */
    private final ArrayList<WaterfallViewInfo> items;

    public WaterfallReportModel(ArrayList<WaterfallViewInfo> items) {
        this.items = items;
    }
}
