/*
 * Count-down timer that drives a resend countdown on either an unsubscribe or a registration
 * screen. Each tick clears the host's resend flag and writes the remaining time to txtTimer; when
 * finished, it sets the flag, shows txtResend and hides txtTimer. Views are looked up on every
 * call and skipped when absent from the current layout.
 */
package app.unsubscribe;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import ir.lornelix.core.R;
import android.app.Activity;
import ir.lornelix.core.activities.register.RegisterActivity;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

public class ResendTimer extends CountDownTimer
{
    public final Activity activity;

    public ResendTimer(Activity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        setCanResend(true);
        if (activity.findViewById(R.id.txtResend) != null)
            activity.findViewById(R.id.txtResend).setVisibility(View.VISIBLE);

        if (activity.findViewById(R.id.txtTimer) != null)
            activity.findViewById(R.id.txtTimer).setVisibility(View.GONE);
    }

    public void onTick(long millis)
    {
        setCanResend(false);

        if (activity.findViewById(R.id.txtTimer) != null)
        {
            TextView txtTimer = activity.findViewById(R.id.txtTimer);
            // Remaining milliseconds become zero-padded minutes and seconds: 125000 ms is 125 s,
            // giving 02:05.
            txtTimer.setText(String.format("%02d", millis / 1000 / 60)
                + ":" +
                String.format("%02d", (millis / 1000) % 60));
        }
    }

    /**
     * The phone registration screen keeps the same flag as "active".
     */
    public void setCanResend(boolean canResend)
    {
        // activity must be an UnsubscribeActivity or a RegisterActivity, since every other type is
        // cast to RegisterActivity.
        if (activity instanceof UnsubscribeActivity)
            UnsubscribeActivity.setCanResend((UnsubscribeActivity) activity, canResend);
        else
            RegisterActivity.setActive((RegisterActivity) activity, canResend);
    }
}
