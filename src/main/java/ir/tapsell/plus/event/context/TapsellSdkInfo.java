/*
 * Describes the SDK itself under the tapsell_plus_sdk context key, serialized by Gson with the
 * annotated names. The package-private constructor copies all five fields from a
 * TapsellSdkInfoBuilder. Because sdkVersionCode is a primitive int, a code that was never set is
 * written as 0.
 */
package ir.tapsell.plus.event.context;

import com.google.gson.annotations.SerializedName;

public class TapsellSdkInfo {
    @SerializedName("sdk_version_name")
    private String sdkVersionName;
    @SerializedName("sdk_version_code")
    private int sdkVersionCode;
    @SerializedName("sdk_plugin_version")
    private String pluginVersion;
    @SerializedName("sdk_build_type")
    private String buildType;
    @SerializedName("sdk_platform")
    private String platform;

    TapsellSdkInfo(TapsellSdkInfoBuilder builder) {
        sdkVersionName = builder.sdkVersionName;
        sdkVersionCode = builder.sdkVersionCode;
        pluginVersion = builder.pluginVersion;
        buildType = builder.buildType;
        platform = builder.platform;
    }
}
