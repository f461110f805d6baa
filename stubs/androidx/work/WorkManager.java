/*
 * Stand-in for WorkManager (its library is not served here): runs each enqueued one-time work on
 * the main thread once its initial delay has passed. Unique work replaces the pending work of its
 * name, and cancelUniqueWork drops it.
 */
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> uniqueWork = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        return new WorkContinuation(() -> {
            // The policy is ignored: pending work of the name is always replaced, as with REPLACE.
            cancelUniqueWork(uniqueWorkName);
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    uniqueWork.remove(uniqueWorkName, this);
                    request.run(context);
                }
            };
            uniqueWork.put(uniqueWorkName, work);
            handler.postDelayed(work, request.initialDelayMillis);
        });
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        Runnable work = uniqueWork.remove(uniqueWorkName);
        if (work != null) {
            handler.removeCallbacks(work);
        }
    }
}
