/* Stand-in for WorkManager's policy for a unique name that has pending work: REPLACE cancels it. */
package androidx.work;

/**
 * Only REPLACE exists here; WorkManager also has KEEP and APPEND.
 */
public enum ExistingWorkPolicy {
    REPLACE
}
