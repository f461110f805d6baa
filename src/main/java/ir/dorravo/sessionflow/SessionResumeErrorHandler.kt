/*
 * Error callback for resume updates: it logs the failure with the session id and number.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.log.Mlog

internal class SessionResumeErrorHandler(val flow: SessionFlow) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Mlog.error("Session", "Error trying to update session flow on activity resume",
            error, "Session Id" to flow.sessionData.sessionId, "Session Number" to flow.sessionData.sessionNumber)
        // Listeners are notified even after the error.
        flow.notifyListeners()
    }
}
