/*
 * Stand-in for Firebase Cloud Messaging's service (the push service can't be had here). A push
 * message reaches it as an intent started on the service: the action NEW_TOKEN with the extra
 * "token" hands over a new token, any other intent is a message whose extras are its data.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** The new token becomes the one that the instance id hands out. */
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().setToken(token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
