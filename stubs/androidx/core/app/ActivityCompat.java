/*
 * Stand-in for AndroidX core's ActivityCompat (served only from Google's repository, not had
 * here): the permission check, answered by the framework.
 */
package androidx.core.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
