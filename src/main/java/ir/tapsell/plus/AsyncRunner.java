package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work later: post on the main thread, runAsync on a background thread; never on the calling
 * thread.
 */
public class AsyncRunner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: tasks may run in parallel and in any order.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool();

    public static void post(Runnable runnable) {
        // Runs after the current main-thread message, even when called on the main thread.
        mainHandler.post(runnable);
    }

    public static void runAsync(Runnable runnable) {
        background.execute(runnable);
    }
}
