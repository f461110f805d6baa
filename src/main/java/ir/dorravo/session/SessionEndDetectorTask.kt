package ir.dorravo.session

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.utils.common.Time
import ir.dorravo.sessionflow.SessionDataProvider
import ir.dorravo.sessionflow.SessionEndTimeStoreProvider
import java.util.concurrent.TimeUnit

/**
 * Runs sessionEndThreshold after the app left view without coming back: the session is over, so
 * the next resumed activity starts a new one, and its end time is stored.
 */
internal class SessionEndDetectorTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val sessionData = SessionDataProvider.get()
        // Cleared first, so the next addActivity starts a new session even if storing the end time
        // fails.
        sessionData.isActive = false
        // Wall-clock milliseconds, so a change to the device clock shifts it.
        SessionEndTimeStoreProvider.get().lastSessionEndTime = Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        Mlog.info("Session", "Session ended", "Session Id" to sessionData.sessionId, "Session Number" to sessionData.sessionNumber)
        return Result.success()
    }
}
