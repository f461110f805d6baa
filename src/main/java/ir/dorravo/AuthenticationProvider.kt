package ir.dorravo

import ir.dorravo.internal.utils.common.di.Provider

internal object AuthenticationProvider : Provider<Authentication> {
    /**
     * Built when the object is first used. Every get returns the same instance.
     */
    private val instance = Authentication()

    override fun get() = instance
}
