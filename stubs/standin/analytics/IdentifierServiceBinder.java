/*
 * Stand-in for the other app's open device identifier service: a binder that answers the
 * identifier interface's two transactions, 1 (the OAID) and 2 (whether tracking is limited), with
 * the values it was made with.
 */
package standin.analytics;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class IdentifierServiceBinder extends Binder {
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    private final String oaid;
    private final boolean trackingLimited;

    public IdentifierServiceBinder(String oaid, boolean trackingLimited) {
        this.oaid = oaid;
        this.trackingLimited = trackingLimited;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(oaid);
        } else {
            reply.writeInt(trackingLimited ? 1 : 0);
        }
        return true;
    }
}
