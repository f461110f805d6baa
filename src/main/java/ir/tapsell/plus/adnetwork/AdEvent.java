package ir.tapsell.plus.adnetwork;

/**
 * An event of one network zone (shown, closed, rewarded, refreshed); the one event type that
 * adapters, handlers and the waterfall listeners share.
 */
public class AdEvent {
    private final String zoneId;

    public AdEvent(String zoneId) {
        // Set once at construction; this base event carries nothing else.
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
