package ir.tapsell.plus.model;

import java.util.List;

/**
 * The ad server's answer for a zone: its zones in the order to try them.
 */
public class WaterfallModel {
    private String requestId;
    /**
     * Null when the answer has no waterfall field.
     */
    private List<ZoneModel> waterfall;

    public String getRequestId() {
        return requestId;
    }

    public List<ZoneModel> getWaterfall() {
        return waterfall;
    }
}
