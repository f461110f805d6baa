package ir.dorravo.internal.utils.common

/**
 * The advertising id of Play services' advertising id service. That service is not had here, so
 * there is no id.
 */
internal class AdvertisingInfoProvider {
    fun getAdvertisingInfo(): AdvertisingInfo? = null

    class AdvertisingInfo(private val advertisingId: String?) {
        fun getAdvertisingId() = advertisingId
    }
}
