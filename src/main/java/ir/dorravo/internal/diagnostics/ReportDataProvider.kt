/*
 * Supplies memory and screen figures for crash reports. Each memory getter does a fresh
 * ActivityManager read, so total, free and low-memory values in one report come from separate
 * reads. Any exception during a read turns that value into null. Screen size is formatted from
 * DeviceInfoHelper.
 */
package ir.dorravo.internal.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import ir.dorravo.internal.utils.common.DeviceInfoHelper

internal class ReportDataProvider(
    private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper
) {
    /**
     * Resolved once, on the first memory read, and null if the service lookup gives nothing.
     */
    private val activityManager: ActivityManager? by lazy {
        context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }

    /**
     * Read afresh on each call, so every report carries the free-memory and low-memory values of
     * its own time.
     */
    private fun getMemoryInfo(): MemoryInfo? {
        return loadMemoryInfo()
    }

    private fun loadMemoryInfo(): MemoryInfo? {
        return try {
            val memoryInfo = ActivityManager.MemoryInfo()
            // With no ActivityManager the query is skipped, and the fresh object's default fields
            // (zeros and false) are returned instead of null.
            activityManager?.getMemoryInfo(memoryInfo)
            MemoryInfo(memoryInfo.totalMem, memoryInfo.availMem, memoryInfo.lowMemory)
        } catch (ex: Exception) {
            null
        }
    }

    fun getTotalMemory(): Long? {
        return getMemoryInfo()?.total
    }

    fun getScreenSizeString(): String {
        val size: Point = deviceInfoHelper.getScreenSize()
        // Produces width*height, for example "1080*1920".
        return "${size.x}*${size.y}"
    }

    fun getLowMemory(): Boolean? {
        return getMemoryInfo()?.lowMemory
    }

    fun getAvailableMemory(): Long? {
        return getMemoryInfo()?.free
    }


}
