package ir.dorravo.session

/**
 * Hears the session id each time the session flow notifies.
 */
interface SessionIdListener {
    /**
     * A new session gets a fresh random UUID as its id.
     */
    fun onSessionIdChanged(sessionId: String)
}
