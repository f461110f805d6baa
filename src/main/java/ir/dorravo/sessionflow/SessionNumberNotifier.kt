/*
 * Callback that passes the session number to the listener, read when it is invoked.
 */
package ir.dorravo.sessionflow

import ir.dorravo.session.SessionNumberListener

internal class SessionNumberNotifier(
    val listener: SessionNumberListener,
    val sessionData: SessionData,
) : () -> Unit {
    override fun invoke() {
        listener.onSessionNumberChanged(sessionData.sessionNumber)
    }
}
