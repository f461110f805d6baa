/*
 * Creates one TelephonyHelper on the first get() from the referrer component's context and returns
 * that same instance afterwards.
 */
package ir.dorravo.device

import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object TelephonyHelperProvider : Provider<TelephonyHelper> {

    private lateinit var instance: TelephonyHelper

    override fun get(): TelephonyHelper {
        return if (::instance.isInitialized) {
            instance
        } else {
            instance = TelephonyHelper(ComponentHolder.referrerComponent.context())
            instance
        }
    }
}
