package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.utils.common.di.Provider

internal object ApplicationInfoHelperProvider : Provider<ApplicationInfoHelper> {
    private lateinit var instance: ApplicationInfoHelper

    override fun get(): ApplicationInfoHelper {
        // Built from the app context on the first get; every later get returns that same instance.
        if (!::instance.isInitialized) {
            instance = ApplicationInfoHelper(AppContextProvider.get())
        }
        return instance
    }
}
