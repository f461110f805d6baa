package ir.tapsell.plus.model;

/**
 * The ad networks, named as the ad server names them in a waterfall's zones.
 */
public enum AdNetworkEnum {
    /**
     * Declaration order fixes each constant's ordinal, so inserting a constant shifts the ordinals
     * after it.
     */
    AD_MOB,
    APPLOVIN,
    CHARTBOOST,
    FACEBOOK,
    MINTEGRAL,
    TAPSELL,
    UNITY_ADS
}
