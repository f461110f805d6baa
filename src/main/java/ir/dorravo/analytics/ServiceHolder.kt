/*
 * Bundles user info, authentication and an AnalyticsService that Retrofit builds with the given
 * Moshi instance.
 */
package ir.dorravo.analytics

import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.di.AppContextProvider
import ir.dorravo.internal.network.ServiceGenerator

internal class ServiceHolder(
    val userInfoHolder: UserInfoHolder,
    val authentication: Authentication,
    moshi: MetrixMoshi,
) {

    /**
     * Built once, when the holder is constructed, from the base URL read at that moment.
     */
    val analyticsService: AnalyticsService =
        ServiceGenerator.createService(ServerConfig.getBaseUrl(AppContextProvider.get()), AnalyticsService::class.java, moshi)
}
