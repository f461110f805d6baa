package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.utils.common.di.Provider

internal object DeviceInfoHelperProvider : Provider<DeviceInfoHelper> {
    private lateinit var instance: DeviceInfoHelper

    override fun get(): DeviceInfoHelper {
        // Built from the app context on the first get; later gets share it.
        if (!::instance.isInitialized) {
            instance = DeviceInfoHelper(AppContextProvider.get())
        }
        return instance
    }
}
