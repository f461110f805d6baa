/*
 * Runs background work on Android and hands its result to the main thread. execute calls
 * onPreExecute on the caller's thread, then queues a FutureTask wrapping a BackgroundWorker on
 * DEFAULT_EXECUTOR. The worker runs doInBackground on a pool thread and calls finish, which posts
 * the result to a shared main-looper handler. That handler calls onPostExecute unless the task is
 * cancelled, then marks it FINISHED. TaskFuture finishes tasks whose worker never ran. status,
 * cancelled and taskInvoked are the state these threads share.
 */
package app.http.client.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.DimensionUtils;

/**
 * Lightweight replacement for {@code AsyncTask}: runs {@link #doInBackground} through a serial
 * executor backed by a thread pool and delivers the result to {@link #onPostExecute} on the
 * main thread. A task can be executed only once.
 *
 * @param <Params>   The type of the parameters sent to the task upon execution.
 * @param <Progress> The type of the progress units published during the background computation.
 * @param <Result>   The type of the result of the background computation.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 processors give a core size of max(2, min(7, 4)) = 4 and a maximum of 17. 1
     * processor gives a core of 2 and a maximum of 3.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, DimensionUtils.builderOf("HillaAsyncTask #").append(count.getAndIncrement()).toString());
        }
    };

    /**
     * Bounded at 128 queued tasks. No rejection handler is given, so the pool's default policy
     * throws RejectedExecutionException once the queue is full and the maximum number of threads
     * are busy.
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<>(128);

    public static final Executor THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, THREAD_FACTORY);
        // Idle core threads also end after 30 seconds, so an idle pool keeps no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Runs submitted tasks one at a time in submission order, each on a pool thread. The wrapper
     * starts the next queued task in finally, even when a task throws.
     */
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        public Runnable active;

        public synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }

        @Override
        public synchronized void execute(final Runnable runnable) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is active. Otherwise the running wrapper picks
            // this task up when it ends.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /**
     * Read by every task at execute time, so replacing it affects all later executions. For
     * example, setting THREAD_POOL_EXECUTOR lets tasks run concurrently.
     */
    public static volatile Executor DEFAULT_EXECUTOR = SERIAL_EXECUTOR;
    public volatile TaskStatus status = TaskStatus.PENDING;

    public enum TaskStatus {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link BackgroundTask#onPostExecute(Object)} has finished.
         */
        FINISHED,
    }

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean taskInvoked = new AtomicBoolean();

    public static InternalHandler mainHandler;

    public final Handler handler = getMainHandler();

    /**
     * Lazily creates one handler on the main looper. The class lock makes concurrent first calls
     * share a single instance.
     */
    public static Handler getMainHandler() {
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new InternalHandler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message message) {
            // message.what 1 carries a finished result, and 2 asks for onCancelled.
            AsyncTaskResult result = (AsyncTaskResult) message.obj;
            switch (message.what) {
                case 1:
                    BackgroundTask task = result.task;
                    if (!task.cancelled.get()) {
                        task.onPostExecute(result.data[0]);
                    }
                    // Set even when onPostExecute is skipped, so a failed or cancelled task cannot
                    // be executed again.
                    task.status = TaskStatus.FINISHED;
                    break;
                case 2:
                    result.task.onCancelled();
                    break;
                default:
                    break;
            }
        }
    }

    public static class AsyncTaskResult<Data> {
        public final BackgroundTask task;
        public final Data[] data;

        public AsyncTaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public final WorkerCallable<Params, Result> worker = new BackgroundWorker<>(this);
    public final FutureTask<Result> future = new TaskFuture<>(this, worker);

    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    public BackgroundTask() {
    }

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    @SuppressWarnings({"unchecked", "Proguard"})
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        Executor exec = DEFAULT_EXECUTOR;
        if (status != TaskStatus.PENDING) {
            // Ordinal 1 is RUNNING and 2 is FINISHED.
            switch (status.ordinal()) {
                case 1:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case 2:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = TaskStatus.RUNNING;

        // Runs synchronously on the calling thread before the work is queued.
        onPreExecute();

        // Set before queueing so the worker sees the parameters when call runs.
        worker.params = params;
        exec.execute(future);

        return this;
    }

    /**
     * Called from the worker thread or from TaskFuture. Posts the result as message 1 to the
     * main-thread handler and returns it unchanged.
     */
    public final Result finish(Result result) {
        handler.obtainMessage(1, new AsyncTaskResult<>(this, result)).sendToTarget();
        return result;
    }
}
