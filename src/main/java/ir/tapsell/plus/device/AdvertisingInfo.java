/*
 * Immutable pair of an advertising ID and its limit-ad-tracking flag, returned by
 * AdvertisingIdProvider and read through the getters by AdvertisingIdTask.
 */
package ir.tapsell.plus.device;

class AdvertisingInfo {
    private final String advertisingId;
    private final boolean limitAdTracking;

    AdvertisingInfo(String advertisingId, boolean isLimitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = isLimitAdTracking;
    }

    String getAdvertisingId() {
        return this.advertisingId;
    }

    boolean isLimitAdTrackingEnabled() {
        return this.limitAdTracking;
    }
}
