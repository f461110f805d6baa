/*
 * Pairs optional coordinates with an optional address, and any of the three may be null.
 */
package ir.dorravo.device

internal data class LocationInfo(
    val latitude: Double?,
    val longitude: Double?,
    val addressInfo: LocationAddressInfo?,
)
