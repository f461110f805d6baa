/*
 * Declares a two-call binder interface and a client-side proxy that turns each call into a Parcel
 * transaction on a remote IBinder. Both proxy methods follow the same steps. They obtain request
 * and reply parcels, write the interface token and send a fixed transaction code. They then let
 * readException rethrow any error reported by the remote side, decode the reply, and recycle both
 * parcels in finally. The token string and the codes 1 and 2 must match what the remote service
 * expects, or the call is rejected or reaches the wrong method.
 */
package ir.dorravo.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IdentifierService extends IInterface {
    String getOaid();

    boolean isTrackingLimited();

    abstract class IdentifierServiceStub extends Binder implements IdentifierService {

        public static final int DEFAULT_CODE = 0;

        public static class IdentifierServiceProxy implements IdentifierService {

            /**
             * The field is public and not final, so every call goes through whichever binder it
             * holds at that moment.
             */
            public IBinder remote;

            public IdentifierServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOaid() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        // Code 1 asks for the identifier string. Flags 0 makes the call
                        // synchronous, so this blocks until the reply parcel is filled.
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                        // This can be null if the remote side wrote a null string.
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // Checked exceptions such as RemoteException pass through unchanged. The
                    // return type only lets the compiler treat the branch as ending.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public boolean isTrackingLimited() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                        // The remote side sends the boolean as an int, so any non-zero value such
                        // as 1 reads as true and 0 reads as false.
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            // Rethrows checked binder exceptions without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

    }
}
