/*
 * Error callback for activity duration updates: it logs the failure with the session id and
 * number, plus any extra fields a SessionException carries.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.log.Mlog
import ir.dorravo.session.SessionException

internal class ActivityDurationErrorHandler(val flow: SessionFlow): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Mlog.error("Session", "Error trying to update activity duration in sessionFlow",
            error, "Session Id" to flow.sessionData.sessionId, "Session Number" to flow.sessionData.sessionNumber,
            *((error as? SessionException)?.logData ?: emptyArray())
        )
        // The session is still saved after the error, so state reached before the failure is
        // persisted.
        flow.saveSession()
    }
}
