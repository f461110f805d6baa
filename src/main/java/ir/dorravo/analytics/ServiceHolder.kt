package ir.dorravo.analytics

import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.network.ServiceGenerator

/**
 * Groups the user info, authentication and analytics service that share one lifetime.
 */
internal class ServiceHolder(
    val userInfoHolder: UserInfoHolder,
    val authentication: Authentication,
    moshi: MetrixMoshi,
) {

    /**
     * Built once per holder, so every caller sharing this holder reuses the same service instance.
     */
    val analyticsService: AnalyticsService =
        ServiceGenerator.createService("https://analytics.example/", AnalyticsService::class.java, moshi)
}
