/*
 * Cancels the pending unique session-end detector work for the flow's context, whatever Boolean it
 * receives.
 */
package ir.dorravo.sessionflow

import androidx.work.WorkManager

internal class SessionEndCanceller(val flow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(inView: Boolean) {
        WorkManager.getInstance(flow.context).cancelUniqueWork("metrix_session_end_detector")
    }
}
