/* Stand-in for WorkManager's one-time work request: the worker class, its tags and initial delay. */
package androidx.work;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;
    final Set<String> tags;
    final long initialDelayMillis;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        tags = builder.tags;
        initialDelayMillis = builder.initialDelayMillis;
    }

    /**
     * This calls doWork on the calling thread, which WorkManager does off the main thread.
     */
    void run(Context context) {
        try {
            workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(tags)).doWork();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + workerClass, e);
        }
    }

    public static class Builder {
        private final Class<? extends Worker> workerClass;
        private final Set<String> tags = new LinkedHashSet<>();
        private long initialDelayMillis;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            initialDelayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
