package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.di.AppContextProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit services. Redirects are not followed, so a tracker's redirect answer is seen
 * as it is; calls to the tracker host go to the tracker address setting.
 */
internal object ServiceGenerator {
    /**
     * Each call builds a new client. The tracker setting is read from meta-data each time.
     */
    fun <T> createService(baseUrl: String, cls: Class<T>, moshi: MetrixMoshi): T {
        val tracker = ServerConfig.getTrackerUrl(AppContextProvider.get()).toHttpUrl()
        // Without redirects followed, a 3xx answer reaches the caller as the response.
        val client = OkHttpClient.Builder().followRedirects(false).addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(
                if (request.url.host != "tracker.example") request
                else request.newBuilder().url(tracker.resolve(request.url.encodedPath.removePrefix("/"))!!).build()
            )
        }.build()
        // Retrofit rejects a base URL that does not end with "/".
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(cls)
    }
}
