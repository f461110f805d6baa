package app.unsubscribe;

import android.os.CountDownTimer;

import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

/**
 * Leaves the unsubscribe screen through back navigation once the given time runs out; ticks do
 * nothing.
 */
public class ExitTimer extends CountDownTimer
{
    public final UnsubscribeActivity activity;

    public ExitTimer(UnsubscribeActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        activity.onBackPressed();
    }

    public void onTick(long millis)
    {

    }
}
