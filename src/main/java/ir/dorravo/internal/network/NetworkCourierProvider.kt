package ir.dorravo.internal.network

import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object NetworkCourierProvider : Provider<NetworkCourier> {
    private lateinit var instance: NetworkCourier

    /**
     * Built on the first get, from the component, so initialize must have run.
     */
    override fun get(): NetworkCourier {
        if (!::instance.isInitialized) {
            instance = NetworkCourier(ComponentHolder.metrixInternalComponent.metrixMoshi())
        }
        return instance
    }
}
