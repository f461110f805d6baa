package app.unsubscribe;

import android.view.View;

import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

/**
 * Click listener that consumes a click without any effect; the activity argument is not kept.
 */
public class EmptyClickListener implements View.OnClickListener
{
    public EmptyClickListener(UnsubscribeActivity activity)
    {
    }

    public void onClick(View view)
    {

    }
}
