/*
 * Receives the user's GDPR choice together with the activity that showed the dialog.
 */
package ir.tapsell.plus.gdpr.dialog;

import android.app.Activity;

public interface GdprDialogListener {
    void onReject(Activity activity);

    void onConfirm(Activity activity);
}
