package ir.tapsell.plus.device.appset;

/**
 * The app set id and its scope, as Play services give them.
 */
public class AppSetIdData {
    private final String id;
    /**
     * Kept as the raw int from Play services; no names are mapped here.
     */
    private final int scope;

    public AppSetIdData(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
