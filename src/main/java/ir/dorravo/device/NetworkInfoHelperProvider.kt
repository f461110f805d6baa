/*
 * Creates a NetworkInfoHelper on the first get call, using the referrer component's context, and
 * returns that same instance on every later call.
 */
package ir.dorravo.device

import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.di.ComponentHolder

internal object NetworkInfoHelperProvider : Provider<NetworkInfoHelper> {

    private lateinit var instance: NetworkInfoHelper

    override fun get(): NetworkInfoHelper {
        if (!NetworkInfoHelperProvider::instance.isInitialized) {
            this.instance = NetworkInfoHelper(ComponentHolder.referrerComponent.context())
        }
        return this.instance
    }
}
