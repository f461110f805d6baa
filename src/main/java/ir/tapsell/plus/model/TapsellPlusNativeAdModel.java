package ir.tapsell.plus.model;

import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;

/**
 * A requested ad paired with its native ad content.
 */
public class TapsellPlusNativeAdModel extends TapsellPlusAdModel {
    private final GeneralNativeAdModel nativeAd;

    public TapsellPlusNativeAdModel(String zoneLocalId, String zoneId, GeneralNativeAdModel nativeAd) {
        super(zoneLocalId, zoneId);
        this.nativeAd = nativeAd;
    }
}
