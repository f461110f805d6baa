package ir.tapsell.plus;

/**
 * onDismiss also follows confirm and reject, since every close dismisses the dialog.
 */
public interface GdprDialogEventListener {
    void onDismiss();

    void onReject();

    void onConfirm();
}
