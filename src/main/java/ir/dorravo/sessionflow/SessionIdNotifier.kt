/*
 * Callback that passes the session id to the listener, read when it is invoked.
 */
package ir.dorravo.sessionflow

import ir.dorravo.session.SessionIdListener

internal class SessionIdNotifier(
    val listener: SessionIdListener,
    val sessionData: SessionData,
) : () -> Unit {
    override fun invoke() {
        listener.onSessionIdChanged(sessionData.sessionId)
    }
}
