/*
 * Lazily builds one client that takes its connector from OpenDeviceIdentifierConnectorProvider, so
 * both share a single binder queue and bound state.
 */
package ir.dorravo.device.identifier

import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.utils.common.di.Provider

internal object OpenDeviceIdentifierClientProvider : Provider<OpenDeviceIdentifierClient> {
    private lateinit var instance: OpenDeviceIdentifierClient

    override fun get(): OpenDeviceIdentifierClient {
        return if (::instance.isInitialized) {
            instance
        } else {
            instance = OpenDeviceIdentifierClient(
                OpenDeviceIdentifierConnectorProvider.get(),
                ComponentHolder.referrerComponent.context()
            )
            instance
        }
    }
}
