/*
 * Lazily builds one ActivityTracker on the first get; because the tracker subscribes when
 * constructed, tracking begins only at that first call.
 */
package ir.dorravo.sessionflow

import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.di.ComponentHolder

internal object ActivityTrackerProvider : Provider<ActivityTracker> {
    private lateinit var instance: ActivityTracker
    override fun get(): ActivityTracker {
        if (!::instance.isInitialized) {
            instance = ActivityTracker(
                lifecycle = ComponentHolder.lifecycleComponent.lifecycle(),
                serverConfig = ComponentHolder.metrixInternalComponent.serverConfig()
            )
        }
        return instance
    }
}
