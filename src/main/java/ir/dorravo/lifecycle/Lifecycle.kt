package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.dorravo.internal.utils.common.rx.Relay

/**
 * The host's activity callbacks as streams: the names of resumed and paused activities, and true
 * or false as the app comes into view (its first activity starts) or leaves it (its last one stops).
 */
internal class Lifecycle : Application.ActivityLifecycleCallbacks {
    private val resumed = Relay<String>()
    private val paused = Relay<String>()
    private val appInView = Relay<Boolean>()
    /**
     * Counts started activities not yet stopped. A switch starts the next activity before stopping
     * the last, so the count stays above zero.
     */
    private var startedActivities = 0

    fun onActivityResumed() = resumed

    fun onActivityPaused() = paused

    fun onAppInView() = appInView

    override fun onActivityResumed(activity: Activity) = resumed.accept(activity.javaClass.simpleName)

    override fun onActivityPaused(activity: Activity) = paused.accept(activity.javaClass.simpleName)

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 reports that the app came into view.
        if (startedActivities++ == 0) appInView.accept(true)
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the step from 1 to 0 reports that the app left view.
        if (--startedActivities == 0) appInView.accept(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
