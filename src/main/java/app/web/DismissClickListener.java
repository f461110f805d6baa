/*
 * Click listener that dismisses the AlertDialog it holds; the web activity passed to its
 * constructor is not stored.
 */
package app.web;

import android.app.AlertDialog;
import android.view.View;

import ir.lornelix.core.activities.web.LorneLixWebActivity;

public class DismissClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DismissClickListener(LorneLixWebActivity activity, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
