/*
 * Holds an optional OAID and a limited-tracking flag; a null or whitespace-only OAID counts as
 * blank.
 */
package ir.dorravo.device

internal data class OaidInfo(
    val oaid: String? = null,
    val isLimitedOaidTracking: Boolean? = null,
) {
    fun isOaidBlank(): Boolean {
        return oaid.isNullOrBlank()
    }
}
