/*
 * GDPR consent state; GdprMapper maps codes 2, 1 and 0 to these in order.
 */
package ir.tapsell.plus.gdpr.model;

public enum GdprStatus {
    GDPR_APPROVED,
    GDPR_DECLINE,
    GDPR_UNKNOWN
}
