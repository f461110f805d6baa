/*
 * Serves as the ServiceConnection for the identifier bind and hands the connected binder to
 * waiting callers through a one-slot blocking queue. Connection and offerBinder replace the queued
 * binder, disconnection empties it, and unbind clears it and unbinds under the isBound guard.
 */
package ir.dorravo.device.identifier

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ir.dorravo.internal.log.Mlog
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

internal class OpenDeviceIdentifierConnector constructor(
    private val context: Context
) : ServiceConnection, IBinder.DeathRecipient {
    var isBound = false

    /**
     * Capacity 1 keeps only the latest binder; LinkedBlockingQueue rejects null, so offering null
     * throws and offerBinder logs it.
     */
    val binders: BlockingQueue<IBinder?> = LinkedBlockingQueue(1)

    fun unbind() {
        if (!isBound) {
            return
        }
        try {
            // Reset first so later calls, such as from binderDied, return early.
            isBound = false
            try {
                binders.clear()
            } catch (e: Exception) {
                Mlog.warn("Utils", e)
            }
            context.unbindService(this)
        } catch (e: Exception) {
            Mlog.error("Utils", e)
        }
    }

    override fun binderDied() {
        unbind()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        offerBinder(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        try {
            binders.clear()
        } catch (e: Exception) {
            Mlog.warn("Utils", e)
        }
    }

    fun offerBinder(binder: IBinder?) {
        try {
            // Cleared first because add throws when the one slot is full.
            binders.clear()

            binders.add(binder)
        } catch (e: Exception) {
            Mlog.warn("Utils", e)
        }
    }
}
