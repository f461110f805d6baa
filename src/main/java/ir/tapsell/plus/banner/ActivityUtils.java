package ir.tapsell.plus.banner;

import android.app.Activity;

public abstract class ActivityUtils {
    /**
     * False for a missing, finishing or destroyed activity.
     */
    public static boolean isActivityAvailable(Activity activity) {
        // Short-circuits, so a null activity is never dereferenced.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
