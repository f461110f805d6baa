/*
 * Describes the kind of network connection, and each variant carries a fixed name. Wi-Fi adds an
 * optional BSSID; mobile adds the radio technology, the generation, and nullable operator and cell
 * codes.
 */
package ir.dorravo.device

sealed class NetworkType(val name: String) {
    class WifiNetworkType(val bssid: String?) : NetworkType("wifi")

    class MobileNetworkType(
        val dataNetwork: String,
        val generation: String,
        val mnc: Int?,
        val mcc: Int?,
        val cid: Int?,
        val lac: Int?
    ) : NetworkType("mobile")

    object UnknownNetworkType : NetworkType("unknown")

    object NotConnectedNetworkType : NetworkType("notConnected")

    object VpnNetworkType : NetworkType("VPN")

    object EthernetNetworkType : NetworkType("ethernet")
}
