/*
 * Reports true when ActivityUtils judges Unity's current activity unavailable, reading
 * UnityPlayer.currentActivity at each call.
 */
package ir.tapsell.plus.unity;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.banner.ActivityUtils;

public abstract class UnityHelper {
    public static boolean isActivityMissing() {
        return !ActivityUtils.isActivityAvailable(UnityPlayer.currentActivity);
    }
}
