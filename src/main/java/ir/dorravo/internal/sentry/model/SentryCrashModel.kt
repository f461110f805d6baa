package ir.dorravo.internal.sentry.model

/**
 * A crash report as the Sentry store endpoint takes it, with the device's contexts and tags.
 */
internal data class SentryCrashModel(
    val message: String? = null,
    val release: String? = null,
    val modules: ModulesModel? = null,
    val contexts: ContextModel? = null,
    val tags: TagsModel? = null,
    val exception: List<ExceptionModel>? = null,
)

/**
 * These models are written by MetrixMoshi's field writer, so each property name is its JSON key as
 * it stands.
 */
internal data class ModulesModel(val super_version: String?)

/**
 * The contexts are not nullable, so each must be present.
 */
internal data class ContextModel(
    val sdk: SdkModel,
    val app: AppModel,
    val os: OSModel,
    val device: DeviceModel,
    val user: UserModel,
)

/**
 * A null property is passed to its adapter, and the writer decides whether it appears.
 */
internal data class SdkModel(val version: String?, val build: Int?)

internal data class AppModel(
    val name: String?,
    val version: String?,
    val build: Int?,
    val identifier: String?,
    val targetSdkVersion: Int?,
    val minSdkVersion: Int?,
)

internal data class OSModel(val name: String?, val version: String?, val build: Int?, val rooted: Boolean?)

/**
 * The nullable properties let a device value that cannot be read be sent as null.
 */
internal data class DeviceModel(
    val model: String?,
    val modelID: String?,
    val arch: String?,
    val manufacturer: String?,
    val orientation: String?,
    val brand: String?,
    val memorySize: Long?,
    val freeMemory: Long?,
    val lowMemory: Boolean?,
    val isTablet: Boolean?,
    val screenDPI: Int?,
    val screenResolution: String?,
)

internal data class UserModel(val id: String?, val email: String?, val userName: String?)

/**
 * The snake_case property names are sent as the tag keys, so renaming a property renames its tag.
 */
internal data class TagsModel(
    val device_manufacturer: String?,
    val app_name: String?,
    val app_hash: String?,
    val app_targetSDK: Int?,
    val app_minSDK: Int?,
    val stability: String?,
    val level: String?,
    val report_type: Int?,
    val os_version: String?,
    val rooted: Boolean?,
    val session_length: Long?,
    val battery_level: Int?,
)

/**
 * type and value are the exception's class and message, and stacktrace may be left out.
 */
internal data class ExceptionModel(val type: String?, val value: String?, val stacktrace: StackTraceModel?)

/**
 * frames is not nullable, so a stack trace always carries a list, which may be empty.
 */
internal data class StackTraceModel(val frames: List<FrameModel>)

/**
 * The frame's property names are its JSON keys.
 */
internal data class FrameModel(
    val module: String?,
    val symbol: String?,
    val nativeMethod: Boolean?,
    val methodName: String?,
    val line: Int?,
)
