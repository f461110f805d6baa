/*
 * Receives Firebase Cloud Messaging messages, logs every arrival, and logs again when the data
 * payload's "type" entry equals "mute".
 */
package ir.lornelix.core.notifications;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LorneLixNotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("TEST: ","onMessageReceived: fffffffffffffffffffffffff");
        // getData() is a string map, so a missing "type" key gives null and skips the check.
        if (remoteMessage.getData().get("type") != null) {
            String type = remoteMessage.getData().get("type");
            if (type != null && type.equals("mute")) {
                Log.e("TEST: ","onMessageReceived: tettttttttttttttttttttst");
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // A new registration token is only handed to the superclass and is not stored here.
        super.onNewToken(token);

    }


}
