/*
 * Schedules a one-time SessionEndDetectorTask to run after the server-configured session end
 * threshold, tagged with the current session number.
 */
package ir.dorravo.sessionflow

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.dorravo.session.SessionEndDetectorTask
import java.util.concurrent.TimeUnit

internal class SessionEndScheduler(val flow: SessionFlow) : (Boolean) -> Unit {

    override fun invoke(inView: Boolean) {
        val request = OneTimeWorkRequest.Builder(SessionEndDetectorTask::class.java)
            .addTag("metrix_session_end_detector")
            .addTag("metrix")
            .addTag("SessionNumber: ${flow.sessionData.sessionNumber}")
            .setInitialDelay(flow.serverConfig.config.sessionEndThreshold.toMillis(), TimeUnit.MILLISECONDS)
        // REPLACE drops any pending detector under this name, so each call restarts the delay;
        // SessionEndCanceller cancels this same name.
        WorkManager.getInstance(flow.context).beginUniqueWork(
            "metrix_session_end_detector", ExistingWorkPolicy.REPLACE, request.build()).enqueue()
    }
}
