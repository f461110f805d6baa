package ir.tapsell.plus.adNetworks.general.nativeAdType;

import ir.tapsell.plus.adnetwork.AdEvent;

/**
 * A shown native ad, handed to the game inside TapsellPlusNativeAdModel.
 */
public class GeneralNativeAdModel extends AdEvent {

    public GeneralNativeAdModel(String zoneId) {
        // Carries only the zone id of the native ad that was shown.
        super(zoneId);
    }
}
