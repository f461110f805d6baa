package ir.dorravo.di

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.lifecycle.Lifecycle

/**
 * The SDK's shared parts, set by Analytics.initialize. The lifecycle, internal and referrer
 * components are one component.
 */
internal object ComponentHolder {
    /**
     * Reading this, or any getter below, before Analytics.initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: Component
    /**
     * These are getters, so they follow a component that is set again.
     */
    val lifecycleComponent get() = component
    val metrixInternalComponent get() = component
    val referrerComponent get() = component
}

internal class Component(
    private val context: Context,
    private val metrixStorage: MetrixStorage,
    private val metrixMoshi: MetrixMoshi,
    private val serverConfig: ServerConfig,
    private val lifecycle: Lifecycle,
) {
    fun context() = context

    fun metrixStorage() = metrixStorage

    fun metrixMoshi() = metrixMoshi

    fun serverConfig() = serverConfig

    fun lifecycle() = lifecycle
}
