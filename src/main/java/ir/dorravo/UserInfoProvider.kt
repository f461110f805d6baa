package ir.dorravo

import ir.dorravo.internal.utils.common.di.Provider

internal object UserInfoProvider : Provider<UserInfoHolder> {
    /**
     * Built when the object is first used. Every get returns the same instance.
     */
    private val instance = UserInfoHolder()

    override fun get() = instance
}
