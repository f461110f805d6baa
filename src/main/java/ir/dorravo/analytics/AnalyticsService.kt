/*
 * Declares the Retrofit endpoints of the analytics backend: posting an engagement event with app,
 * authorization, platform and SDK version headers, firing a bare GET at a tracker path, and
 * fetching attribution info for an app and user. Each method only builds a Call, which the caller
 * must execute or enqueue.
 */
package ir.dorravo.analytics

import ir.dorravo.AttributionData
import ir.dorravo.messaging.Parcel
import ir.dorravo.network.ResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AnalyticsService {

    @Headers(
        "Content-Type: application/json"
    )
    @POST("/v3/engagement_event")
    fun sendEngagementEvent(
        @Header("X-Application-Id") appId: String,
        @Header("Authorization") userId: String,
        @Header("MTX-Platform") platformString: String,
        @Header("MTX-SDK-Version") sdkVersionString: String,
        @Body data: Parcel
    ): Call<ResponseModel>

    /**
     * An absolute URL overrides the service's base URL in Retrofit, so this request always goes to
     * the tracker host.
     */
    @GET("https://tracker.example/{metrixTracker}")
    fun sendTrackerRequest(
            @Path("metrixTracker") metrixTracker: String
    ): Call<Void>

    /*
        Response: AttributionData
    */
    @GET("/apps/{appId}/users/{userId}/attribution-info")
    fun getAttributionInfo(
            @Path("appId") appId: String,
            @Path("userId") userId: String
    ): Call<AttributionData>
}
