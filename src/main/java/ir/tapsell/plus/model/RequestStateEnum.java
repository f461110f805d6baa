package ir.tapsell.plus.model;

/**
 * Where a local zone's request stands in the waterfall.
 */
public enum RequestStateEnum {
    UNKNOWN,
    SEND_REQUEST,
    IN_REQUEST,
    IS_READY,
    DELIVERED,
    FINISHED
}
