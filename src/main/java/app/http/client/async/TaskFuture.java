/*
 * FutureTask that, when done, makes sure a task whose worker never ran still gets finish called,
 * with the result or with null after cancellation. A worker exception arrives as
 * ExecutionException and is rethrown as a RuntimeException from done, on the thread that completes
 * the future.
 */
package app.http.client.async;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class TaskFuture<Params, Result> extends FutureTask<Result> {
    public final BackgroundTask task;

    public TaskFuture(BackgroundTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void done() {
        try {
            Result result = get();

            // The worker sets taskInvoked and calls finish itself, so this check keeps a second
            // result from being posted.
            if (!task.taskInvoked.get()) {
                task.finish(result);
            }
        } catch (InterruptedException e) {
            Log.w("HillaAsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            if (!task.taskInvoked.get()) {
                task.finish(null);
            }
        }
    }
}
