package ir.tapsell.plus.model;

/**
 * A zone's outcome in a waterfall report, named as the ad server reads them.
 */
public enum WaterfallItemStatus {
    /**
     * Gson writes an enum by its name, so renaming a constant changes the report.
     */
    Created,
    Requested,
    Timeout,
    RequestError,
    Filled,
    Show,
    ShowError
}
