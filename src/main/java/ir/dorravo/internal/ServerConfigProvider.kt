package ir.dorravo.internal

import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object ServerConfigProvider : Provider<ServerConfig> {
    /**
     * Looked up through ComponentHolder on every call, so initialize must have run.
     */
    override fun get(): ServerConfig = ComponentHolder.metrixInternalComponent.serverConfig()
}
