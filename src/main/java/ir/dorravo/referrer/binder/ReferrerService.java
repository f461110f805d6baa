/*
 * Client proxy for a remote referrer service reached over binder. One call fetches a Bundle for a
 * package name and the other reports an install with a version code. Each method writes the
 * interface token and then its arguments in a fixed order, makes a blocking transaction with its
 * own code, reads any remote exception, and recycles both parcels in finally. The proxy class and
 * its constructor are package-private, so only code in this package can wrap an IBinder with it
 * directly.
 */
package ir.dorravo.referrer.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ReferrerService extends IInterface {
    Bundle getReferrer(String packageName);
    void reportInstallTime(String packageName, long versionCode);

    abstract class ReferrerServiceStub extends Binder implements ReferrerService {
        public static final int DEFAULT_CODE = 0;
        static class ReferrerServiceProxy implements ReferrerService {

            /**
             * Fixed at construction, so every call on this proxy transacts on the same binder.
             */
            private final IBinder remote;

            ReferrerServiceProxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public void reportInstallTime(String packageName, long versionCode) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.farsitel.bazaar.referrerprovider.ReferrerProviderService");
                        data.writeString(packageName);
                        data.writeLong(versionCode);
                        // Transaction code 2 selects reportInstallTime on the remote side; the
                        // argument order must stay string then long.
                        // A false result from transact is ignored, and reading the reply
                        // proceeds as normal.
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    // Rethrows the caught throwable unchanged, including a checked
                    // RemoteException, so callers see the binder failure itself rather than a
                    // wrapper.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public Bundle getReferrer(String packageName) {
                try {
                    Bundle bundle = null;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.farsitel.bazaar.referrerprovider.ReferrerProviderService");
                        data.writeString(packageName);
                        // Code 1 selects getReferrer, with the package name as the only argument
                        // after the token.
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                        // The remote side writes an int marker before an optional Bundle. A value
                        // of 0 means nothing follows and null is returned. Any non-zero value
                        // means a parcelled Bundle follows and is read from the current reply
                        // position.
                        if (reply.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(reply);
                        }
                        return bundle;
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
