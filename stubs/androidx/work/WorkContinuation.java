/* Stand-in for WorkManager's work continuation: enqueue hands the work to the WorkManager stand-in. */
package androidx.work;

public class WorkContinuation {
    private final Runnable enqueue;

    WorkContinuation(Runnable enqueue) {
        this.enqueue = enqueue;
    }

    public void enqueue() {
        enqueue.run();
    }
}
