/*
 * Stand-in for Google Play services' advertising id service (Play services are not had here):
 * the binder the SDK binds to, answering the id (made once per run: one device) and whether the user
 * limits ad tracking. Register it for the service's intent in the Android host.
 */
package standin.ads;

import android.os.Binder;
import android.os.Parcel;

import java.util.UUID;

public class AdvertisingIdService extends Binder {
    public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String id = UUID.randomUUID().toString();
    private final boolean limitAdTracking;

    public AdvertisingIdService(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // This checks no interface token, unlike the Play services binder, and gives the flag for
        // every code but 1.
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
