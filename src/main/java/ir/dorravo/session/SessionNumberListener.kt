package ir.dorravo.session

/**
 * Hears the session number each time the session flow notifies.
 */
interface SessionNumberListener {
    /**
     * Numbers start at 1 and rise by one with each new session.
     */
    fun onSessionNumberChanged(sessionNumber: Int)
}
