package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.utils.common.di.Provider

internal object AdvertisingInfoProviderProvider : Provider<AdvertisingInfoProvider> {
    private lateinit var instance: AdvertisingInfoProvider

    /**
     * Built on the first get, with the context from the component, so initialize must have run.
     */
    override fun get(): AdvertisingInfoProvider {
        if (!::instance.isInitialized) {
            instance = AdvertisingInfoProvider(AppContextProvider.get())
        }
        return instance
    }
}
