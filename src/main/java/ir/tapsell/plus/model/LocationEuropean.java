package ir.tapsell.plus.model;

/**
 * The ad server's answer to the EU location check: true inside the EU.
 */
public class LocationEuropean {
    /**
     * False also when the answer has no result field, since Gson leaves the default.
     */
    public boolean result;
}
