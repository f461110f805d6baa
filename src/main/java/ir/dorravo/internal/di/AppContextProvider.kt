package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object AppContextProvider : Provider<Context> {
    /**
     * This is the Application handed to initialize, so it outlives any activity.
     */
    override fun get(): Context = ComponentHolder.referrerComponent.context()
}
