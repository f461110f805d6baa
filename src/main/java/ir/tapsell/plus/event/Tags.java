/*
 * Holds the tag values attached to an Event, which Gson serializes under the annotated keys. The
 * values come from TagsBuilder. Because appTarget is a primitive int, a value that was never set
 * is written as 0 rather than left out.
 */
package ir.tapsell.plus.event;

import com.google.gson.annotations.SerializedName;

public class Tags {
    @SerializedName("brand")
    private String brand;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_target")
    private int appTarget;
    @SerializedName("tapsell_sdk_platform")
    private String sdkPlatform;
    @SerializedName("tapsell_sdk_version")
    private String sdkVersion;

    Tags(TagsBuilder builder) {
        appId = builder.appId;
        appTarget = builder.appTarget;
        brand = builder.brand;
        sdkPlatform = builder.sdkPlatform;
        sdkVersion = builder.sdkVersion;
    }

}
