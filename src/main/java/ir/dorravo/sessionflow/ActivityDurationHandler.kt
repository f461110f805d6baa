/*
 * Callback that has the session flow update an activity's duration by name, logs the last
 * activity's name and duration, then persists the session.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.log.Mlog

internal class ActivityDurationHandler(val flow: SessionFlow) : (String) -> Unit {
    // Update last activity's duration in the sessionFlow
    override fun invoke(name: String) {
        flow.updateActivityDuration(name)
        // Reading last() throws if the flow's activity list is empty.
        Mlog.trace("Session", "Activity duration was updated in the sessionFlow", "Session Id" to flow.sessionData.sessionId,
            "Session Number" to flow.sessionData.sessionNumber, "Activity" to flow.activities.last().name,
            "Duration" to flow.activities.last().duration)
        // Saving comes after the update, so the stored session holds the new duration.
        flow.saveSession()
    }
}
