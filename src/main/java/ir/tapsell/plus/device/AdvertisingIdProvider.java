package ir.tapsell.plus.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads the advertising id from Play services' advertising id service. It blocks until the service
 * answers, so it runs off the main thread.
 */
class AdvertisingIdProvider {
    static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
        ServiceBinderConnection connection = new ServiceBinderConnection();
        Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
        // A false return means nothing was bound, so this throws before the try and no unbind is
        // attempted.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service is not available");
        }
        try {
            // Both calls use the same binder. The finally block unbinds even when a call throws.
            IBinder binder = connection.getBinder();
            String id = transact(binder, 1).readString();
            // A nonzero int in the reply means ad tracking is limited.
            boolean limitAdTracking = transact(binder, 2).readInt() != 0;
            return new AdvertisingInfo(id, limitAdTracking);
        } finally {
            context.unbindService(connection);
        }
    }

    /** Calls one method of the service; its answer is read from the returned reply. */
    private static Parcel transact(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (code == 2) {
            data.writeInt(1);
        }
        binder.transact(code, data, reply, 0);
        // An exception the service wrote into the reply is rethrown here, so a failed call does
        // not come back as a bad read.
        reply.readException();
        data.recycle();
        return reply;
    }
}
