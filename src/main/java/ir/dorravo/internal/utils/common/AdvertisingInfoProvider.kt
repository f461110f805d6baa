package ir.dorravo.internal.utils.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import java.util.concurrent.LinkedBlockingQueue

/**
 * The advertising id of Play services' advertising id service, read over its binder. The read
 * blocks until the service answers, so there is no id on the main thread, nor when the service is
 * not there.
 */
internal class AdvertisingInfoProvider(private val context: Context) {
    fun getAdvertisingInfo(): AdvertisingInfo? {
        // Service connections are delivered on the main thread, so blocking there for one would
        // wait forever.
        if (Looper.myLooper() == Looper.getMainLooper()) return null
        // Capacity one: a second connect is dropped by offer, without blocking.
        val binders = LinkedBlockingQueue<IBinder>(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                binders.offer(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms")
        // If no service can be bound, there is no id.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return null
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // take() waits, with no time limit, until the service connects.
            binders.take().transact(1, data, reply, 0)
            // A remote exception is rethrown here, before the reply is read.
            reply.readException()
            // The id is null when the reply holds none.
            return AdvertisingInfo(reply.readString())
        } finally {
            data.recycle()
            reply.recycle()
            context.unbindService(connection)
        }
    }

    class AdvertisingInfo(private val advertisingId: String?) {
        fun getAdvertisingId() = advertisingId
    }
}
