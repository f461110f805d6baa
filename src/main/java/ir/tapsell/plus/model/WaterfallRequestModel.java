package ir.tapsell.plus.model;

/**
 * The body of a waterfall request; size only for standard banners.
 */
public class WaterfallRequestModel {
    private final String deviceId;
    private final String sessionId;
    private final String platform;
    private final String sdkVersion;
    private final String region;
    private final String locale;
    /**
     * Size is set only for standard banners. Gson leaves null fields out of the JSON by default,
     * so other requests carry no size key.
     */
    private String size;

    public WaterfallRequestModel(String deviceId, String sessionId, String platform, String sdkVersion,
                                 String region, String locale) {
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.region = region;
        this.locale = locale;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
