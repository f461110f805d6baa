/*
 * Describes the host application for the app context, serialized by Gson under the annotated keys.
 * Its package-private constructor copies all seven fields from an AppBuilder.
 */
package ir.tapsell.plus.event.context;

import com.google.gson.annotations.SerializedName;

public class App {
    @SerializedName("app_identifier")
    private String identifier;
    @SerializedName("app_name")
    private String name;
    @SerializedName("app_version")
    private String version;
    @SerializedName("app_build")
    private String build;
    @SerializedName("app_start_time")
    private String startTime;
    @SerializedName("device_app_hash")
    private String deviceAppHash;
    @SerializedName("build_type")
    private String buildType;

    /**
     * AppBuilder has no setters for startTime, deviceAppHash, buildType or build, so outside this
     * package those four stay null.
     */
    App(AppBuilder builder) {
        startTime = builder.startTime;
        deviceAppHash = builder.deviceAppHash;
        buildType = builder.buildType;
        identifier = builder.identifier;
        name = builder.name;
        version = builder.version;
        build = builder.build;
    }
}
