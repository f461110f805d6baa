package ir.tapsell.plus.adnetwork;

import android.app.Activity;
import android.content.Context;

/**
 * A loaded ad of one network zone. Networks extend it with what they need to show the ad; the
 * activity is set just before each show.
 */
public class AdResponse {
    private final String zoneId;
    /**
     * Null until setActivity runs. getContext returns this same field, so it is also null before a
     * show.
     */
    private Activity activity;

    protected AdResponse(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }
}
