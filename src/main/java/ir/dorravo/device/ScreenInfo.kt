/*
 * Carries nullable screen properties and flattens them into a string-keyed map.
 */
package ir.dorravo.device

/**
 * Holds information about device's screen configuration
 */
data class ScreenInfo(
    val layoutSize: Int?,
    val width: Int?,
    val height: Int?,
    val density: Int?,
    val orientation: String?,
    val screenFormat: String?
) {
    /**
     * Null fields stay in the map as null values, under keys equal to the property names.
     */
    fun toMap() = mapOf(
        "layoutSize" to layoutSize,
        "width" to width,
        "height" to height,
        "density" to density,
        "orientation" to orientation,
        "screenFormat" to screenFormat
    )
}
