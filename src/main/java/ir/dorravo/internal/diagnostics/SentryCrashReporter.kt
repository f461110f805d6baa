/*
 * Builds a Sentry-style crash payload from a throwable and sends it to the DSN taken from server
 * config through NetworkCourier. reportCrash gathers SDK, app, device, OS, user and tag details
 * from the injected helpers inside one try. If anything there throws an Exception, an empty
 * SentryCrashModel is sent instead. buildExceptionModels turns the throwable and its cause chain
 * into exception entries with stack frames.
 */
package ir.dorravo.internal.diagnostics

import android.content.Context
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.network.NetworkCourier
import ir.dorravo.internal.sentry.model.AppModel
import ir.dorravo.internal.sentry.model.ContextModel
import ir.dorravo.internal.sentry.model.DeviceModel
import ir.dorravo.internal.sentry.model.ExceptionModel
import ir.dorravo.internal.sentry.model.FrameModel
import ir.dorravo.internal.sentry.model.ModulesModel
import ir.dorravo.internal.sentry.model.OSModel
import ir.dorravo.internal.sentry.model.SdkModel
import ir.dorravo.internal.sentry.model.SentryCrashModel
import ir.dorravo.internal.sentry.model.StackTraceModel
import ir.dorravo.internal.sentry.model.TagsModel
import ir.dorravo.internal.sentry.model.UserModel
import ir.dorravo.internal.utils.common.AdvertisingInfoProvider
import ir.dorravo.internal.utils.common.ApplicationInfoHelper
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.justCall
import ir.dorravo.internal.device.DeviceTypeChecker
import java.util.Locale

/**
 * Crash reporter that uses sentry server
 */
internal class SentryCrashReporter(
    private val context: Context,
    private val networkCourier: NetworkCourier,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val advertisingInfoProvider: AdvertisingInfoProvider,
    private val reportDataProvider: ReportDataProvider,
    private val config: ServerConfig
) {

    @Suppress("unused")
    enum class ReleaseChannel {

        DEVELOPMENT,
        ALPHA,
        BETA,
        STABLE;

        override fun toString(): String {
            // Gives lowercase names; the STABLE used below becomes "stable".
            return this.name.lowercase(Locale.getDefault())
        }
    }

    fun reportCrash(e: Throwable, reportLevel: String, reportTypeCode: Int) {
        // Read before the try, so a failure here propagates to the caller and nothing is sent.
        val sentryDSN = config.getConfig().sentryDSN
        var sentryCrashModel: SentryCrashModel
        try {
            val errorMessage =
                e.message ?: e.cause?.message ?: ""
            val modulesModel = ModulesModel(
                super_version = "1.5.1"
            )

            val sdkModel = SdkModel(
                version = "1.5.1",
                build = 100500199
            )
            val appModel = AppModel(
                name = context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString(),
                version = applicationInfoHelper.getApplicationVersion(),
                build = applicationInfoHelper.getApplicationVersionCode(),
                identifier = context.applicationContext.packageName,
                targetSdkVersion = applicationInfoHelper.getApplicationTargetSDKVersion(),
                minSdkVersion = applicationInfoHelper.getApplicationMinSDKVersion()
            )
            val deviceModel = DeviceModel(
                model = deviceInfoHelper.getDeviceModel(),
                modelID = deviceInfoHelper.getDeviceModel()?.uppercase(Locale.ENGLISH),
                arch = deviceInfoHelper.getCpuAbiFromSupportedAbis(),
                manufacturer = deviceInfoHelper.getDeviceManufacturer(),
                orientation = deviceInfoHelper.getScreenOrientation(),
                brand = deviceInfoHelper.getDeviceBrand(),
                memorySize = reportDataProvider.getTotalMemory(),
                freeMemory = reportDataProvider.getAvailableMemory(),
                lowMemory = reportDataProvider.getLowMemory(),
                isTablet = DeviceTypeChecker.isTablet(),
                screenDPI = deviceInfoHelper.getScreenDensity(),
                screenResolution = reportDataProvider.getScreenSizeString()
            )
            val osModel = OSModel(
                name = "Android",
                version = deviceInfoHelper.getOSVersion(),
                build = deviceInfoHelper.getOSVersionCode(),
                rooted = deviceInfoHelper.isRooted()
            )

            // The user id is the advertising id, or null when no advertising info is returned;
            // email and userName are always null.
            val userModel = UserModel(
                id = advertisingInfoProvider.getAdvertisingInfo()?.getAdvertisingId(),
                email = null,
                userName = null
            )
            val contextsModel = ContextModel(
                sdk = sdkModel,
                app = appModel,
                os = osModel,
                device = deviceModel,
                user = userModel
            )
            // level and report_type come straight from the caller's arguments; app_hash,
            // session_length and battery_level are always null.
            val tagsModel = TagsModel(
                device_manufacturer = deviceInfoHelper.getDeviceManufacturer(),
                app_name = context.applicationContext.packageName,
                app_hash = null,
                app_targetSDK = applicationInfoHelper.getApplicationTargetSDKVersion(),
                app_minSDK = applicationInfoHelper.getApplicationMinSDKVersion(),
                stability = ReleaseChannel.STABLE.toString(),
                level = reportLevel,
                report_type = reportTypeCode,
                os_version = deviceInfoHelper.getOSVersion(),
                rooted = deviceInfoHelper.isRooted(),
                session_length = null,
                battery_level = null
            )

            val exceptionModels = buildExceptionModels(e)

            sentryCrashModel = SentryCrashModel(
                errorMessage,
                "1.5.1",
                modulesModel,
                contextsModel,
                tagsModel,
                exception = exceptionModels
            )
        } catch (ex: Exception) {
            // Any Exception while gathering data discards every field collected so far, and this
            // default model is still sent below. Errors that are not Exceptions are not caught.
            sentryCrashModel = SentryCrashModel()
        }
        networkCourier.sendCrashReport(sentryDSN, sentryCrashModel).justCall()
    }

    private fun buildExceptionModels(throwable: Throwable): MutableList<ExceptionModel> {
        // Order is outermost first: A caused by B caused by C gives [A, B, C]. The cap of 5 also
        // ends the walk on a longer or cyclic cause chain.
        val errors = mutableListOf<Throwable>()
        errors.add(throwable)
        var cause = throwable.cause
        // Send [up to] 5 throwables to sentry
        while (cause != null && errors.size < 5) {
            errors.add(cause)
            cause = cause.cause
        }
        val exceptionModels = ArrayList<ExceptionModel>(errors.size)
        for (error in errors) {
            // canonicalName is null for anonymous and local classes, so type can be null.
            val type = error.javaClass.canonicalName
            val value = error.message
            val stackElements = error.stackTrace
            val frameModels = ArrayList<FrameModel>(stackElements.size)
            for (element in stackElements) {
                frameModels.add(
                    FrameModel(
                        module = element.className,
                        symbol = element.className,
                        nativeMethod = element.isNativeMethod,
                        methodName = element.methodName,
                        line = element.lineNumber
                    )
                )
            }

            exceptionModels.add(
                ExceptionModel(
                    type = type,
                    value = value,
                    stacktrace = StackTraceModel(frames = frameModels)
                )
            )
        }

        return exceptionModels
    }

}
