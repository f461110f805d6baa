/*
 * Lazily creates one shared SentryCrashReporter on the first get and returns that instance
 * afterwards. Its dependencies are fetched from their own providers' get methods during that first
 * call: app context, network courier, application info, device info, advertising info, report data
 * and server config.
 */
package ir.dorravo.internal.diagnostics

import ir.dorravo.internal.ServerConfigProvider
import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.network.NetworkCourierProvider
import ir.dorravo.internal.utils.common.AdvertisingInfoProviderProvider
import ir.dorravo.internal.utils.common.ApplicationInfoHelperProvider
import ir.dorravo.internal.utils.common.DeviceInfoHelperProvider
import ir.dorravo.internal.utils.common.di.Provider

internal object SentryCrashReporterProvider : Provider<SentryCrashReporter> {
    private lateinit var instance: SentryCrashReporter

    override fun get(): SentryCrashReporter {
        // Later calls skip construction, so the dependencies fetched on the first call stay bound
        // to this instance for the rest of the process.
        if (!::instance.isInitialized) {
            instance = SentryCrashReporter(
                context = AppContextProvider.get(),
                networkCourier = NetworkCourierProvider.get(),
                applicationInfoHelper = ApplicationInfoHelperProvider.get(),
                deviceInfoHelper = DeviceInfoHelperProvider.get(),
                advertisingInfoProvider = AdvertisingInfoProviderProvider.get(),
                reportDataProvider = ReportDataProviderProvider.get(),
                config = ServerConfigProvider.get(),
            )
        }
        return instance
    }
}
