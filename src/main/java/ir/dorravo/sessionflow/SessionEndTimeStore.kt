package ir.dorravo.sessionflow

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Stores the end time of the last session
 */
internal class SessionEndTimeStore(
    metrixStorage: MetrixStorage,
) {
    /**
     * Persisted through storage; before any write it reads as zero milliseconds.
     */
    var lastSessionEndTime: Time by metrixStorage.storedObject("last_session_end_time", Time(0, TimeUnit.MILLISECONDS), Time::class.java)
}
