/*
 * Lazily creates one ServiceHolder on the first get and returns that same instance on every later
 * call.
 */
package ir.dorravo.analytics

import ir.dorravo.AuthenticationProvider
import ir.dorravo.UserInfoProvider
import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.di.ComponentHolder

internal object ServiceHolderProvider : Provider<ServiceHolder> {
    private lateinit var instance: ServiceHolder
    override fun get(): ServiceHolder {
        if (!::instance.isInitialized) {
            // Dependencies are resolved only here, so the other providers and the internal
            // component must be usable by the first get.
            instance = ServiceHolder(
                userInfoHolder = UserInfoProvider.get(),
                authentication = AuthenticationProvider.get(),
                moshi = ComponentHolder.metrixInternalComponent.metrixMoshi()
            )
        }
        return instance
    }
}
