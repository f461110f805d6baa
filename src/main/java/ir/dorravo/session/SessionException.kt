package ir.dorravo.session

/**
 * A session flow failure, with the data its log shows.
 */
internal class SessionException(message: String, vararg val logData: Pair<String, Any?>) : Exception(message)
