/*
 * Stand-in for Google Play services' OnCompleteListener (Play services are not had here).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
