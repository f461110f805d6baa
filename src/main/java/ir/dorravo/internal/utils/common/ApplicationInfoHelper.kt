package ir.dorravo.internal.utils.common

import android.content.Context
import android.os.Build

/**
 * The host application's version and SDK levels.
 */
internal class ApplicationInfoHelper(private val context: Context) {
    /**
     * Looked up once, on first use, for the host's own package.
     */
    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    fun getApplicationVersion(): String? = packageInfo.versionName

    /**
     * versionCode is deprecated from API 28 and holds only the int part of the version code.
     */
    @Suppress("DEPRECATION")
    fun getApplicationVersionCode() = packageInfo.versionCode

    fun getApplicationTargetSDKVersion() = context.applicationInfo.targetSdkVersion

    /**
     * minSdkVersion exists on ApplicationInfo only from API 24 (N), so older devices get null.
     */
    fun getApplicationMinSDKVersion() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo.minSdkVersion else null
}
