package ir.dorravo.internal.diagnostics

import ir.dorravo.internal.ServerConfigProvider
import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.network.NetworkCourierProvider
import ir.dorravo.internal.utils.common.AdvertisingInfoProvider_Provider
import ir.dorravo.internal.utils.common.ApplicationInfoHelper_Provider
import ir.dorravo.internal.utils.common.DeviceInfoHelper_Provider
import ir.dorravo.internal.utils.common.di.Provider

/**
 * Creates the reporter on the first get() and returns that same instance afterwards. Dependencies
 * are taken from their providers at that first call.
 */
internal object SentryCrashReporterProvider : Provider<SentryCrashReporter> {
    private lateinit var instance: SentryCrashReporter

    override fun get(): SentryCrashReporter {
        if (!::instance.isInitialized) {
            instance = SentryCrashReporter(
                context = AppContextProvider.get(),
                networkCourier = NetworkCourierProvider.get(),
                applicationInfoHelper = ApplicationInfoHelper_Provider.get(),
                deviceInfoHelper = DeviceInfoHelper_Provider.get(),
                advertisingInfoProvider = AdvertisingInfoProvider_Provider.get(),
                reportDataProvider = ReportDataProviderProvider.get(),
                config = ServerConfigProvider.get(),
            )
        }
        return instance
    }
}
