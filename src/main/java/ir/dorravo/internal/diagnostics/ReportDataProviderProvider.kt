/*
 * Lazily builds one shared ReportDataProvider from the application context and the device-info
 * helper on the first get, then returns that same instance on every later call.
 */
package ir.dorravo.internal.diagnostics

import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.utils.common.DeviceInfoHelperProvider
import ir.dorravo.internal.utils.common.di.Provider

internal object ReportDataProviderProvider : Provider<ReportDataProvider> {
    private lateinit var instance: ReportDataProvider

    override fun get(): ReportDataProvider {
        // isInitialized tests the lateinit field without triggering the exception that reading it
        // uninitialized would raise.
        if (!::instance.isInitialized) {
            instance = ReportDataProvider(
                context = AppContextProvider.get(),
                deviceInfoHelper = DeviceInfoHelperProvider.get(),
            )
        }
        return instance
    }
}
