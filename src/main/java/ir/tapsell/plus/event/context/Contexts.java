/*
 * Groups the descriptions of device, OS, app and SDK that an Event carries under its contexts key,
 * serialized by Gson with the annotated names. The constructor takes its references from a
 * ContextsBuilder, so the nested objects are shared rather than duplicated.
 */
package ir.tapsell.plus.event.context;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Contexts {

    @SerializedName("device")
    private Device device;
    @SerializedName("os")
    private Os os;
    @SerializedName("runtime")
    private Runtime runtime;
    @SerializedName("app")
    private App app;
    @SerializedName("gpu")
    private Gpu gpu;
    @SerializedName("state")
    private State state;
    @SerializedName("tapsell_plus_sdk")
    private TapsellSdkInfo tapsellSdk;

    Contexts(ContextsBuilder builder) {
        device = builder.device;
        os = builder.os;
        app = builder.app;
        tapsellSdk = builder.tapsellSdk;
    }
}
