/*
 * Shows the GDPR dialog fragment in an activity and routes its events through a GdprDialogCallback
 * to the given listener. A static flag records whether a dialog is up: showDialog sets it and the
 * callback clears it on dismiss.
 */
package ir.tapsell.plus.gdpr.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import ir.tapsell.plus.GdprDialogFragment;

public class GdprDialogManager {
    final GdprDialogListener listener;
    final Activity activity;
    /**
     * Static, so it is shared by all managers rather than tracked per instance.
     */
    static boolean dialogShown = false;

    public GdprDialogManager(Activity activity, GdprDialogListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    private Activity getActivity() {
        return activity;
    }

    public void showDialog() {
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        Fragment prev = getActivity().getFragmentManager().findFragmentByTag("dialog");

        // Removing any fragment already under the "dialog" tag in the same transaction keeps a
        // second copy from stacking on top.
        if (prev != null) {
            ft.remove(prev);
        }

        // Lets the back button reverse this transaction.
        ft.addToBackStack(null);

        // Create and show the dialog.
        GdprDialogFragment fragment = new GdprDialogFragment();
        fragment.show(ft, "dialog");
        fragment.setEventListener(new GdprDialogCallback(this));

        dialogShown = true;
    }
}
