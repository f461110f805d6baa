package ir.tapsell.plus.model;

/**
 * One zone's line of a waterfall report.
 */
public class WaterfallViewInfo {
    /**
     * Gson writes these field names as the report's keys. A field never set stays null and is left
     * out, and errorCode stays 0.
     */
    private long duration;
    private AdNetworkEnum adNetwork;
    private WaterfallItemStatus status;
    private String message;
    private int errorCode;

    public static final class WaterfallViewInfoBuilder {
        private final WaterfallViewInfo info = new WaterfallViewInfo();

        public static WaterfallViewInfoBuilder aWaterfallViewInfo(long duration, AdNetworkEnum adNetwork,
                                                                  WaterfallItemStatus status) {
            WaterfallViewInfoBuilder builder = new WaterfallViewInfoBuilder();
            builder.info.duration = duration;
            builder.info.adNetwork = adNetwork;
            builder.info.status = status;
            return builder;
        }

        public WaterfallViewInfoBuilder withMessage(String message) {
            info.message = message;
            return this;
        }

        public WaterfallViewInfoBuilder withErrorCode(int errorCode) {
            info.errorCode = errorCode;
            return this;
        }

        /**
         * build returns the same instance each time, so a with call made after build still changes
         * the object already built.
         */
        public WaterfallViewInfo build() {
            return info;
        }
    }
}
