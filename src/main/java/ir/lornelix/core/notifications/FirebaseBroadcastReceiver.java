/*
 * Handles broadcasts by reading the extras for a String "type" value, and writes an error-level
 * log entry when it equals "mute".
 */
package ir.lornelix.core.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FirebaseBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getExtras() != null) {
            // The containsKey, null and instanceof checks make the String cast below succeed
            // without a ClassCastException.
            if (intent.getExtras().containsKey("type") && intent.getExtras().get("type") != null && intent.getExtras().get("type") instanceof String) {
                String type = (String) intent.getExtras().get("type");
                if (type != null && type.equals("mute")) {
                    Log.e("TEST  :","onReceive: Tesssssssssssssssssssssst");

                }

            }
        }

    }
}
