package ir.dorravo.internal.log

import android.util.Log

/**
 * The SDK's log, written to android.util.Log. Each level is called at once, as
 * `Mlog.info(tag, message, "key" to value)`, or built up, as `Mlog.error.withTag(tag).withError(e).log()`.
 */
internal object Mlog {
    /**
     * trace logs at VERBOSE.
     */
    val error = Level(Log.ERROR)
    val warn = Level(Log.WARN)
    val info = Level(Log.INFO)
    val trace = Level(Log.VERBOSE)

    class Level(private val priority: Int) {
        operator fun invoke(tag: String, message: String, vararg data: Pair<String, Any?>) =
            withTag(tag).withMessage(message).withData(*data).log()

        operator fun invoke(tag: String, message: String, error: Throwable, vararg data: Pair<String, Any?>) =
            withTag(tag).withMessage(message).withError(error).withData(*data).log()

        // With no message, the line reads "[tag] " followed by the stack trace.
        operator fun invoke(tag: String, error: Throwable) = withTag(tag).withError(error).log()

        // Tags are joined with ", ": withTag("Config", "Net") gives "[Config, Net]".
        fun withTag(vararg tags: String) = Entry(priority, tags.joinToString(", "))
    }

    class Entry(private val priority: Int, private val tag: String) {
        private var message = ""
        private var error: Throwable? = null
        private var data: List<Pair<String, Any?>> = emptyList()

        fun withMessage(message: String) = apply { this.message = message }

        fun withError(error: Throwable) = apply { this.error = error }

        /**
         * Replaces earlier data rather than adding to it.
         */
        fun withData(vararg data: Pair<String, Any?>) = apply { this.data = data.toList() }

        fun log() {
            // With data ("id" to 3, "n" to null), this gives " id: 3, n: null". With no data,
            // nothing is added.
            val details = data.joinToString(prefix = if (data.isEmpty()) "" else " ") { "${it.first}: ${it.second}" }
            // Every level logs under the tag "Dorravo", with any stack trace on the following
            // lines.
            Log.println(priority, "Dorravo", "[$tag] $message$details" + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        }
    }
}
