/*
 * Count-down timer that calls the held activity's onBackPressed once the time runs out, as if back
 * had been pressed; ticks in between do nothing.
 */
package app.unsubscribe;

import android.os.CountDownTimer;

import android.app.Activity;

public class ExitTimer extends CountDownTimer
{
    public final Activity activity;

    public ExitTimer(Activity activity, long millisInFuture, long countDownInterval)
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
