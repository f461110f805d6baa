package ir.tapsell.plus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks the user for consent to personalised ads: confirm agrees, reject refuses.
 */
public class GdprDialogFragment extends DialogFragment {
    private GdprDialogEventListener eventListener;

    /**
     * Required empty constructor, used when the system recreates the fragment.
     */
    public GdprDialogFragment() {
    }

    public void setEventListener(GdprDialogEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A button click also dismisses the dialog, so onConfirm or onReject is followed by
        // onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Personalised ads")
                .setMessage("May the ad networks use data about you to show you ads that fit your interests?")
                .setPositiveButton("Confirm", (dialog, which) -> eventListener.onConfirm())
                .setNegativeButton("Reject", (dialog, which) -> eventListener.onReject())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is null after the system recreates the fragment, so it is checked.
        if (eventListener != null) {
            eventListener.onDismiss();
        }
    }
}
