/* Stand-in for WorkManager's worker: doWork runs when the WorkManager stand-in runs its request. */
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters workerParams;

    public Worker(Context context, WorkerParameters workerParams) {
        this.context = context;
        this.workerParams = workerParams;
    }

    public abstract Result doWork();

    public static class Result {
        /**
         * No failure or retry here.
         */
        public static Result success() {
            return new Result();
        }
    }
}
