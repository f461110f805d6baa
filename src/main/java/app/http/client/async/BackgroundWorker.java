/*
 * Callable behind each BackgroundTask's future. It marks the task invoked and runs doInBackground
 * at background thread priority. It always passes the result to finish, or null after a throw. A
 * throw also sets cancelled, so onPostExecute is skipped, and is rethrown to the future.
 */
package app.http.client.async;

import android.os.Binder;
import android.os.Process;

public class BackgroundWorker<Params, Result> extends BackgroundTask.WorkerCallable<Params, Result> {
    public final BackgroundTask task;

    public BackgroundWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Result call() {
        task.taskInvoked.set(true);

        Result result = null;
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            result = (Result) task.doInBackground(params);
            Binder.flushPendingCommands();
        } catch (Throwable t) {
            task.cancelled.set(true);
            throw t;
        } finally {
            task.finish(result);
        }

        return result;
    }
}
