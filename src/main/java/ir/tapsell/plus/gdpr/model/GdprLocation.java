/*
 * Device position relative to the EU, or UNKNOWN_LOCATION without an answer.
 */
package ir.tapsell.plus.gdpr.model;

public enum GdprLocation {
    OUTSIDE_EU,
    INSIDE_EU,
    UNKNOWN_LOCATION
}
