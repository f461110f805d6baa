package ir.tapsell.plus.adnetwork;

/**
 * What an ad type handler reports about one load.
 */
public interface AdLoadCallback {
    void onRequestFailed(AdFailedEvent adFailedEvent);

    /**
     * Loaded and pending reports both carry the network's response; failures carry only an event.
     */
    void onResponseLoaded(AdResponse response);

    void onResponsePending(AdResponse response);
}
