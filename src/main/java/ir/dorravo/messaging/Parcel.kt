package ir.dorravo.messaging

/**
 * A batch of events sent to the analytics server, each a map of its attributes.
 */
internal data class Parcel(val events: List<Map<String, Any?>>)
