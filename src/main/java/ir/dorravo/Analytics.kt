package ir.dorravo

import android.app.Application
import ir.dorravo.di.Component
import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.sessionflow.ActivityTrackerProvider
import ir.dorravo.sessionflow.SessionDataProvider
import ir.dorravo.sessionflow.SessionFlow

/**
 * The SDK's start.
 */
object Analytics {
    /**
     * Sets up the SDK's components and follows the application's activities from here on: the
     * session flow and the activity tracker.
     */
    @JvmStatic
    fun initialize(application: Application) {
        // Storage and ServerConfig need the JSON engine, so it is built first.
        val moshi = MetrixMoshi()
        val storage = MetrixStorage(application, moshi)
        val lifecycle = Lifecycle()
        // Must be set before SessionFlow and the providers run, since they read ComponentHolder. A
        // second call replaces the component and registers a second Lifecycle.
        ComponentHolder.component = Component(application, storage, moshi, ServerConfig(application, moshi), lifecycle)
        // Only activity events after this call reach the lifecycle.
        application.registerActivityLifecycleCallbacks(lifecycle)
        SessionFlow(SessionDataProvider.get(), application, ComponentHolder.metrixInternalComponent.serverConfig(), lifecycle, storage)
        // Called to start the tracker. The returned value is not kept.
        ActivityTrackerProvider.get()
    }
}
