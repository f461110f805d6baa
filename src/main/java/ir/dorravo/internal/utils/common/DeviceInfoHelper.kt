package ir.dorravo.internal.utils.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import java.io.File

/**
 * Facts about the device from Build and the screen's metrics and configuration.
 */
internal class DeviceInfoHelper(private val context: Context) {
    /**
     * Pixel size taken from the current display metrics.
     */
    fun getScreenSize() = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    fun getScreenDensity() = context.resources.displayMetrics.densityDpi

    /**
     * Any other orientation value, including undefined or the old square one, reports "undefined".
     */
    fun getScreenOrientation() = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "undefined"
    }

    fun getDeviceModel(): String? = Build.MODEL

    fun getDeviceManufacturer(): String? = Build.MANUFACTURER

    fun getDeviceBrand(): String? = Build.BRAND

    /**
     * Android lists supported ABIs in order of preference, so this is the preferred one; null when
     * the list is empty.
     */
    fun getCpuAbiFromSupportedAbis(): String? = Build.SUPPORTED_ABIS.firstOrNull()

    fun getOSVersion(): String? = Build.VERSION.RELEASE

    fun getOSVersionCode() = Build.VERSION.SDK_INT

    /**
     * True when an su binary is on one of the usual paths.
     */
    fun isRooted() = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
}
