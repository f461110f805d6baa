/*
 * Relays one ad network's answer to a single request attempt back to WaterfallManager. A load
 * marks the zone ready, sends the request report, notifies the caller and clears the zone's error
 * log. A failure logs the network's message and makes the manager try the next zone. A pending
 * result hands a native ad to the caller.
 */
package ir.tapsell.plus.waterfall;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;

import java.util.HashMap;
import java.util.Map;

class NetworkRequestListener extends AdRequestCallback {

    final WaterfallManager manager;

    final AdRequestParameters parameters;

    final Activity activity;

    NetworkRequestListener(WaterfallManager manager,
                           AdRequestParameters parameters,
                           Activity activity) {
        this.manager = manager;
        this.parameters = parameters;
        this.activity = activity;

    }

    @Override
    public void onAdLoaded(AdNetworkEnum adNetworkEnum, String networkZoneId, String zoneLocalId) {
        super.onAdLoaded(adNetworkEnum, networkZoneId, zoneLocalId);
        this.manager.onNetworkSuccessResponse(zoneLocalId, networkZoneId);
        this.manager.notifyDelivered(parameters);
        this.manager.networkErrors.remove(this.parameters.getZoneId());
    }

    @Override
    public void onAdFailed(AdFailedEvent adFailedEvent) {
        // Errors are keyed by the public zone id, not the local one, and a second failure from the
        // same network replaces its earlier message.
        Map<AdNetworkEnum, String> networkErrors = this.manager.networkErrors.get(this.parameters.getZoneId());
        if (networkErrors != null) {
            networkErrors.put(adFailedEvent.getNetwork(), adFailedEvent.getMessage());
        } else {
            networkErrors = new HashMap<>();
            networkErrors.put(adFailedEvent.getNetwork(), adFailedEvent.getMessage());
            this.manager.networkErrors.put(this.parameters.getZoneId(), networkErrors);
        }

        // This must come after the error is stored, because when no zone remains the manager reads
        // this map into its final message.
        this.manager.onNetworkFailed(parameters, this.activity, adFailedEvent);
    }

    @Override
    public void onAdPending(AdNetworkEnum adNetworkEnum, String networkZoneId, String zoneLocalId) {
        super.onAdPending(adNetworkEnum, networkZoneId, zoneLocalId);
        this.manager.notifyNativeResponse(parameters, networkZoneId);
    }
}
