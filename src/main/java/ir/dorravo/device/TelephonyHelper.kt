/*
 * Lazily looks up the telephony system service through the application context.
 */
package ir.dorravo.device

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Helper class for dealing with telephony-related information.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class TelephonyHelper(val context: Context) {

    val telephonyManager: TelephonyManager? by lazy {
        // The as? cast gives null when the service is missing or of another type.
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
