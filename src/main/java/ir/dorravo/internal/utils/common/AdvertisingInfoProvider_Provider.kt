package ir.dorravo.internal.utils.common

import ir.dorravo.internal.utils.common.di.Provider

internal object AdvertisingInfoProvider_Provider : Provider<AdvertisingInfoProvider> {
    private val instance = AdvertisingInfoProvider()

    override fun get() = instance
}
