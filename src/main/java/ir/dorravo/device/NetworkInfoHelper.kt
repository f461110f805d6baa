/*
 * Classifies the device's active network connection as a NetworkType, reading system services
 * lazily from the given Context. getNetworkType checks the active network's transports in the
 * order Wi-Fi, cellular, VPN, Ethernet. For cellular it calls getMobileNetwork, which combines the
 * radio technology, the operator codes and the GSM cell identity from getCellIdAndLac. Each step
 * first checks its runtime permission and falls back to unknown or null values instead of failing.
 */
package ir.dorravo.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfoGsm
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import ir.dorravo.internal.log.Mlog

internal class NetworkInfoHelper(private val context: Context) {

    /**
     * The JVM getter is renamed because the delegated property's getter would otherwise have the
     * same signature as the public getTelephonyManager method.
     */
    @get:JvmName("telephonyManagerLazy")
    private val telephonyManager by lazy {
        // Resolved from the application context. The safe cast gives null instead of throwing when
        // the service is not a TelephonyManager.
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    @get:JvmName("connectivityManagerLazy")
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private val wifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun getTelephonyManager(): TelephonyManager? = telephonyManager

    fun getConnectivityManager(): ConnectivityManager? = connectivityManager

    fun getMobileNetwork(): NetworkType.MobileNetworkType {
        // Without READ_PHONE_STATE both fields are "unknown". The operator and cell lookups below
        // still run, because they depend on their own conditions.
        val (dataNetwork, generation) = if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Pair("unknown", "unknown")
        } else {
            val mobileNetworkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getTelephonyManager()?.dataNetworkType
            } else {
                getTelephonyManager()?.networkType
            }
            // Maps each radio technology to a lower-case name and a generation; for example,
            // NETWORK_TYPE_HSPAP gives ("hspap", "3g"). A missing manager or an unlisted value
            // falls through to ("unknown", "unknown").
            when (mobileNetworkType) {
                TelephonyManager.NETWORK_TYPE_CDMA -> "cdma" to "2g"
                TelephonyManager.NETWORK_TYPE_EDGE -> "edge" to "2g"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "evdo_0" to "3g"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "evdo_a" to "3g"
                TelephonyManager.NETWORK_TYPE_GPRS -> "gprs" to "2g"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa" to "3g"
                TelephonyManager.NETWORK_TYPE_HSPA -> "hspa" to "3g"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa" to "3g"
                TelephonyManager.NETWORK_TYPE_1xRTT -> "1xrtt" to "2g"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd" to "3g"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo_b" to "3g"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "hspap" to "3g"
                TelephonyManager.NETWORK_TYPE_IDEN -> "iden" to "2g"
                TelephonyManager.NETWORK_TYPE_LTE -> "lte" to "4g"
                TelephonyManager.NETWORK_TYPE_UMTS -> "umts" to "3g"

                // LTE carrier aggregation, hidden in the SDK
                19 -> "lte_ca" to "4g"
                TelephonyManager.NETWORK_TYPE_GSM -> "gsm" to "2g"
                TelephonyManager.NETWORK_TYPE_IWLAN -> "iwam" to "4g"
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "scdma" to "3g"

                TelephonyManager.NETWORK_TYPE_NR -> "nr" to "5g"
                else -> "unknown" to "unknown"
            }
        }
        // The operator is null when the device has no phone radio or no SIM, when networkOperator
        // is empty, or when any call throws.
        val operator = try {
            val tm = getTelephonyManager()
            if (tm?.phoneType == TelephonyManager.PHONE_TYPE_NONE || tm?.simState == TelephonyManager.SIM_STATE_ABSENT)
                null
            else
                tm?.networkOperator?.takeIf { it.isNotEmpty() }
        } catch (e: Throwable) {
            null
        }
        // The first three characters are read as the MCC and the rest as the MNC, so "310260"
        // gives mcc 310 and mnc 260. A shorter or non-numeric string makes substring or toInt
        // throw, and that code becomes null.
        val mnc = try { operator?.substring(3)?.toInt() } catch (e: Throwable) { null }
        val mcc = try { operator?.substring(0, 3)?.toInt() } catch (e: Throwable) { null }
        // Cell identity is looked up regardless of READ_PHONE_STATE, because it is gated only by
        // the location permissions.
        val (cellId, lac) = getCellIdAndLac()
        return NetworkType.MobileNetworkType(
            dataNetwork = dataNetwork,
            generation = generation,
            mnc = mnc,
            mcc = mcc,
            cid = cellId,
            lac = lac
        )
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun getCellIdAndLac(): Pair<Int?, Int?> {
        try {
            // Either coarse or fine location is enough. With neither permission, both values are
            // null.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return null to null
            }
            // Only the first GSM entry in allCellInfo is used, and cells of other radio types are
            // ignored.
            val gsmCellIdentity =
                telephonyManager?.allCellInfo?.filterIsInstance<CellInfoGsm>()?.firstOrNull()?.cellIdentity
            var cellId = gsmCellIdentity?.cid
            var lac = gsmCellIdentity?.lac
            // Falls back to the deprecated cellLocation only when both values are missing. If
            // cellLocation is null or not a GsmCellLocation, the cast throws and the catch returns
            // two nulls.
            if (cellId == null && lac == null) {
                val gsmCellLocation = getTelephonyManager()?.cellLocation as GsmCellLocation
                cellId = gsmCellLocation.cid
                lac = gsmCellLocation.lac
            }
            return cellId to lac
        } catch (e: Throwable) {
            return null to null
        }
    }

    /**
     * Note that this works only if ACCESS_NETWORK_STATE permission is granted.
     * Otherwise we are just gonna send a UnknownNetworkType.
     */
    @SuppressLint("HardwareIds")
    fun getNetworkType(): NetworkType {
        return try {
            // Without ACCESS_NETWORK_STATE the result is UnknownNetworkType, never
            // NotConnectedNetworkType.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                return NetworkType.UnknownNetworkType
            }
            val sdkInt = Build.VERSION.SDK_INT
            // With no active network or no capabilities, the result is NotConnectedNetworkType.
            // When several transports are reported, the order of the when branches decides: a
            // network reporting both Wi-Fi and VPN is classed as Wi-Fi.
            connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
                ?.let { networkCapabilities ->
                    when {
                        // transportInfo is read only from Android Q onward, and getWifiBssid uses
                        // it only from S onward.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            (if (sdkInt >= Build.VERSION_CODES.Q) networkCapabilities.transportInfo as? WifiInfo else null)
                                .let { wifiNetworkInfo ->
                                    NetworkType.WifiNetworkType(getWifiBssid(wifiNetworkInfo))
                                }
                        }

                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            getMobileNetwork()
                        }

                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                            NetworkType.VpnNetworkType
                        }

                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            NetworkType.EthernetNetworkType
                        }

                        else -> NetworkType.UnknownNetworkType
                    }
                } ?: NetworkType.NotConnectedNetworkType
        } catch (e: Exception) {
            // Any Exception is logged and turned into UnknownNetworkType. Throwables that are not
            // Exceptions are not caught here.
            Mlog.error("Utils", "Failed to get network type in NetworkInfoHelper", e)
            NetworkType.UnknownNetworkType
        }
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getWifiBssid(wifiNetworkInfo: WifiInfo?): String? {
        // From Android S the BSSID comes only from the passed WifiInfo, so null input gives null.
        // Below S it requires ACCESS_WIFI_STATE and reads WifiManager's current connection
        // instead, ignoring the argument.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> wifiNetworkInfo?.bssid
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED -> null
            else -> wifiManager?.connectionInfo?.bssid
        }
    }
}
