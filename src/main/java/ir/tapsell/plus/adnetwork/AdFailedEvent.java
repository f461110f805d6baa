package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * A failed load or show of one network zone: the network, an error code (0 when the network gives
 * none) and its message.
 */
public class AdFailedEvent extends AdEvent {
    private final AdNetworkEnum network;
    private final int errorCode;
    private final String message;

    public AdFailedEvent(String zoneId, AdNetworkEnum network, String message) {
        // errorCode becomes 0 here, so this cannot be told apart from a network that reports code
        // 0.
        this(zoneId, network, 0, message);
    }

    public AdFailedEvent(String zoneId, AdNetworkEnum network, int errorCode, String message) {
        super(zoneId);
        this.network = network;
        this.errorCode = errorCode;
        this.message = message;
    }

    public AdNetworkEnum getNetwork() {
        return network;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
