/*
 * Records the name of each resumed activity in order and asks the server config to check its
 * status after each recorded resume.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.rx.justDo
import ir.dorravo.lifecycle.Lifecycle

internal class ActivityTracker(
    val lifecycle: Lifecycle,
    val serverConfig: ServerConfig,
) {

    /**
     * Entries are only ever appended, never removed.
     */
    private var resumedActivities: MutableList<String> = mutableListOf()

    init {
        // Subscribes in the constructor, so tracking starts as soon as the instance exists.
        activityResumeRelay()
            .filter {
                // Drops a resume of the activity recorded last; resumes A, A, B, A record A, B, A.
                resumedActivities.isEmpty() || !isLastResumed(it)
            }
            .justDo {
                resumedActivities += it
                serverConfig.checkConfigStatus()
            }
    }

    private fun activityResumeRelay() = lifecycle.onActivityResumed()

    private fun isLastResumed(currentActivity: String) = resumedActivities.last() == currentActivity
}
