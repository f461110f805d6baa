/*
 * Relays one request's load results from an ad type handler back to the network adapter. Each
 * callback is posted through AsyncRunner rather than run inline. A failure goes straight to the
 * request's callback, while a loaded or pending response is handed to the adapter, which stores it
 * and then notifies that callback.
 */
package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

class AdNetworkRequestListener implements AdLoadCallback {
    final BaseNetworkAdapter adNetwork;
    final String zoneId;
    final GeneralAdRequestParams requestParams;

    AdNetworkRequestListener(BaseNetworkAdapter baseNetworkAdapter, String zoneId, GeneralAdRequestParams adRequestParams) {
        this.adNetwork = baseNetworkAdapter;
        this.zoneId = zoneId;
        this.requestParams = adRequestParams;
    }


    @Override
    public void onRequestFailed(AdFailedEvent adFailedEvent) {
        AsyncRunner.post(() -> requestParams.getAdNetworksCallback().onAdFailed(adFailedEvent));
    }

    @Override
    public void onResponseLoaded(AdResponse response) {
        // Loaded and pending results are both stored under the local zone id, which showAd later
        // uses to read them back.
        AsyncRunner.post(() -> adNetwork.storeAndNotifyLoaded(zoneId, requestParams.getAdNetworkZoneId(), response, requestParams.getAdNetworksCallback()));
    }

    @Override
    public void onResponsePending(AdResponse response) {
        // Pending differs from loaded only in which callback method the adapter calls. The
        // response is still stored, so a later show for the zone can find it.
        AsyncRunner.post(() -> adNetwork.storeAndNotifyPending(zoneId, requestParams.getAdNetworkZoneId(), response, requestParams.getAdNetworksCallback()));
    }
}
