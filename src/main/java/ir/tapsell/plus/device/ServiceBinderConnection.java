/*
 * ServiceConnection that hands the binder from the connection callback to a waiting caller through
 * a one-slot blocking queue.
 */
package ir.tapsell.plus.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class ServiceBinderConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    boolean binderTaken = false;

    /**
     * Single use: a second call throws IllegalStateException, and the first call blocks until
     * onServiceConnected has queued a binder.
     */
    public IBinder getBinder() throws InterruptedException {
        if (this.binderTaken) {
            throw new IllegalStateException();
        }
        this.binderTaken = true;
        return this.binders.take();
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // If the slot is already full, this put waits; an interrupt while waiting drops the
            // binder.
            this.binders.put(service);
        } catch (InterruptedException unused) {
        }
    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
