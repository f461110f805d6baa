package ir.dorravo.sessionflow

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.session.SessionIdListener
import ir.dorravo.session.SessionNumberListener

internal class SessionData(metrixStorage: MetrixStorage) {
    // if there is no session number, that means there is no active session
    var isActive = true
    var sessionId = ""
    var sessionIdListener: SessionIdListener? = null
    var sessionNumberListener: SessionNumberListener? = null
    /**
     * Defaults to -1 when nothing is stored, which hasNoSession treats as no session.
     */
    val sessionNumberStorage = metrixStorage.storedInt("user_session_number", -1)
    var sessionNumber by sessionNumberStorage
    /**
     * True for the -1 default and also for zero.
     */
    fun hasNoSession() = sessionNumber <= 0
}
