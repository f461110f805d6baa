package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.sentry.model.SentryCrashModel
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Sends crash reports to the Sentry store endpoint of a DSN, "scheme://key@host/project".
 */
internal class NetworkCourier(private val moshi: MetrixMoshi) {

    /**
     * toHttpUrl throws IllegalArgumentException when the DSN is not a valid URL.
     */
    fun sendCrashReport(dsn: String, model: SentryCrashModel): Call<Void> {
        val url = dsn.toHttpUrl()
        val host = url.newBuilder().username("").encodedPath("/").build().toString()
        // The last path segment is the project, so "/1" gives "1". The key travels in the auth
        // header.
        return ServiceGenerator.createService(host, SentryService::class.java, moshi)
            .sendCrashReport(url.pathSegments.last(), "Sentry sentry_version=7, sentry_key=${url.username}", model)
    }

    interface SentryService {
        @POST("api/{project}/store/")
        fun sendCrashReport(
            @Path("project") project: String,
            @Header("X-Sentry-Auth") auth: String,
            @Body model: SentryCrashModel
        ): Call<Void>
    }
}
