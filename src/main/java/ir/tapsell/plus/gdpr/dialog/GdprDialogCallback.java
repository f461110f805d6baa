/*
 * Routes the dialog fragment's events back to a GdprDialogManager: dismissal clears the shown
 * flag, and reject or confirm go to the manager's listener with its activity when a listener is
 * set.
 */
package ir.tapsell.plus.gdpr.dialog;

import ir.tapsell.plus.GdprDialogEventListener;

class GdprDialogCallback implements GdprDialogEventListener {
    final GdprDialogManager manager;

    GdprDialogCallback(GdprDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        // dialogShown is static, so this clears the flag shared by every manager.
        manager.dialogShown = false;
    }

    @Override
    public void onReject() {
        if (manager.listener != null) manager.listener.onReject(manager.activity);
    }

    @Override
    public void onConfirm() {
        if (manager.listener != null) manager.listener.onConfirm(manager.activity);
    }
}
