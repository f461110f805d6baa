/*
 * Stand-in for Firebase's instance id result (the push-token service can't be had here).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
