package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * What a network adapter reports about one request to its caller (the waterfall). The hooks do
 * nothing here.
 */
public abstract class AdRequestCallback {
    /**
     * Subclasses override only the hooks they need; a result without an override is dropped.
     */
    public void onAdLoaded(AdNetworkEnum adNetworkEnum, String networkZoneId, String zoneLocalId) {
    }

    public void onAdFailed(AdFailedEvent adFailedEvent) {
    }

    public void onAdPending(AdNetworkEnum adNetworkEnum, String networkZoneId, String zoneLocalId) {
    }
}
