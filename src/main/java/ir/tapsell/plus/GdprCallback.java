package ir.tapsell.plus;

/**
 * Told when the consent flow has a decision.
 */
public interface GdprCallback {
    /**
     * Called once consent is decided, whether confirmed or rejected.
     */
    void onCompleted();
}
