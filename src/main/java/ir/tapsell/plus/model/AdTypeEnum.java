package ir.tapsell.plus.model;

/**
 * Ad formats. Only STANDARD_BANNER requests carry a banner type.
 */
public enum AdTypeEnum {
    REWARDED_VIDEO,
    INTERSTITIAL,
    STANDARD_BANNER,
    NATIVE_BANNER,
    NATIVE_VIDEO
}
