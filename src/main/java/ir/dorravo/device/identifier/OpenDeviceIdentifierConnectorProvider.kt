/*
 * Creates one connector lazily from the referrer component's context and returns it to every
 * caller, including the client provider.
 */
package ir.dorravo.device.identifier

import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object OpenDeviceIdentifierConnectorProvider : Provider<OpenDeviceIdentifierConnector> {
    private lateinit var instance: OpenDeviceIdentifierConnector

    override fun get(): OpenDeviceIdentifierConnector {
        return if (::instance.isInitialized) {
            instance
        } else {
            instance = OpenDeviceIdentifierConnector(ComponentHolder.referrerComponent.context())
            instance
        }
    }
}
