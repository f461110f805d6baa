/*
 * Resume callback that adds the resumed activity to the session flow, logs the flow's last
 * activity, then notifies the listeners.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.log.Mlog

internal class SessionResumeHandler(val flow: SessionFlow) : (String) -> Unit {
    // Add new activity to sessionFlow
    override fun invoke(newActivityName: String) {
        flow.addActivity(newActivityName)
        Mlog.info("Session", "SessionFlow was updated due to activity resume",
            "Session Id" to flow.sessionData.sessionId, "Session Number" to flow.sessionData.sessionNumber
            , "Last Activity" to flow.activities.last())
        // Listeners are notified only after the activity is added, so they see the updated flow.
        flow.notifyListeners()
    }
}
