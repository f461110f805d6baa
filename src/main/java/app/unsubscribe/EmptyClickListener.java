/*
 * Click listener that does nothing when tapped; the activity given to its constructor is not
 * stored.
 */
package app.unsubscribe;

import android.view.View;

import android.app.Activity;

public class EmptyClickListener implements View.OnClickListener
{
    public EmptyClickListener(Activity activity)
    {
    }

    public void onClick(View view)
    {

    }
}
