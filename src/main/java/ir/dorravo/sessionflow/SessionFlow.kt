package ir.dorravo.sessionflow

import android.content.Context
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.rx.justDo
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.session.SessionException
import java.util.UUID

/**
 * The user's session: each resumed activity joins it, a paused one gets its time and the session is
 * saved, and leaving the app for longer than the config's sessionEndThreshold ends it.
 */
internal class SessionFlow(
    val sessionData: SessionData,
    val context: Context,
    val serverConfig: ServerConfig,
    lifecycle: Lifecycle,
    metrixStorage: MetrixStorage,
) {
    val activities = mutableListOf<SessionActivity>()
    private var savedActivities by metrixStorage.storedObject("session_activities", emptyArray(), Array<SessionActivity>::class.java)

    init {
        lifecycle.onActivityResumed().justDo(SessionResumeErrorHandler(this), SessionResumeHandler(this))
        lifecycle.onActivityPaused().justDo(ActivityDurationErrorHandler(this), ActivityDurationHandler(this))
        lifecycle.onAppInView().filter(InvertBoolean).justDo(onNext = SessionEndScheduler(this))
        lifecycle.onAppInView().filter(BooleanIdentity).justDo(onNext = SessionEndCanceller(this))
    }

    /**
     * A new session, with the next number, starts when none goes on in this process: at the first
     * activity, or after the session ended. Otherwise the activity joins the session going on.
     */
    fun addActivity(name: String) {
        // An empty id also counts as no session, covering data that was never given one.
        if (!sessionData.isActive || sessionData.sessionId.isEmpty()) {
            activities.clear()
            sessionData.sessionId = UUID.randomUUID().toString()
            // With no earlier session the count restarts at 1; otherwise number 4, for example,
            // becomes 5.
            sessionData.sessionNumber = if (sessionData.hasNoSession()) 1 else sessionData.sessionNumber + 1
            sessionData.isActive = true
        }
        // Duration stays 0 until the pause; resuming the same name again adds another entry.
        activities += SessionActivity(name, System.currentTimeMillis(), 0)
    }

    /**
     * The activity's duration becomes the time since it was last resumed.
     */
    fun updateActivityDuration(name: String) {
        // Takes the latest entry of that name, since the same activity can be resumed several
        // times.
        val activity = activities.lastOrNull { it.name == name }
            ?: throw SessionException("Paused activity was not resumed in this session", "Activity" to name)
        // For example, resumed at 1000 and paused at 4500 gives 3500 ms.
        activity.duration = System.currentTimeMillis() - activity.startTime
    }

    fun saveSession() {
        // Saves a snapshot; later changes need another call.
        savedActivities = activities.toTypedArray()
    }

    fun notifyListeners() {
        sessionData.sessionIdListener?.let { SessionIdNotifier(it, sessionData)() }
        sessionData.sessionNumberListener?.let { SessionNumberNotifier(it, sessionData)() }
    }
}

internal data class SessionActivity(val name: String, val startTime: Long, var duration: Long)
