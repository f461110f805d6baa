/*
 * Stand-in for Firebase's instance id (the push-token service can't be had here): hands out this
 * app's push token as a completed task. The token is made once per process, until the messaging
 * service is given a new one.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        final String current = token;
        return new Task<InstanceIdResult>(() -> current, null);
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }
}
