/*
 * Stand-in for Google Play services' Tasks helper (Play services are not had here).
 */
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** The stand-in's tasks are complete already: returns the result or throws the failure. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        // No main-thread check here; Play services' await throws IllegalStateException when called
        // on the main thread.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
