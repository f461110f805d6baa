/*
 * Describes the device that a report comes from, serialized by Gson under the annotated keys.
 * Values arrive from a DeviceBuilder through the package-private constructor, which copies all 25
 * fields. Three setters can change the memory figures after construction, so a Device is not
 * immutable. Numeric and boolean fields are primitives, so any that were never set are written as
 * 0, 0.0 or false rather than omitted.
 */
package ir.tapsell.plus.event.context;

import com.google.gson.annotations.SerializedName;

public class Device {

    @SerializedName("name")
    private String name;
    @SerializedName("family")
    private String family;
    @SerializedName("model")
    private String model;
    @SerializedName("model_id")
    private String modelId;
    @SerializedName("arch")
    private String arch;
    /**
     * Stored exactly as the float that was passed in; no range is enforced here.
     */
    @SerializedName("battery_level")
    private float batteryLevel;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("brand")
    private String brand;
    @SerializedName("screen_resolution")
    private String screenResolution;
    /**
     * Density is a float and dpi an int. The two are set separately and are never checked against
     * each other.
     */
    @SerializedName("screen_density")
    private float screenDensity;
    @SerializedName("screen_dpi")
    private int screenDpi;
    @SerializedName("online")
    private boolean online;
    @SerializedName("charging")
    private boolean charging;
    @SerializedName("low_memory")
    private boolean lowMemory;
    @SerializedName("simulator")
    private boolean simulator;
    /**
     * The memory and storage amounts are longs with no unit fixed by this class, so every caller
     * must use the same unit. Nothing here keeps a free amount at or below its total.
     */
    @SerializedName("memory_size")
    private long memorySize;
    @SerializedName("free_memory")
    private long freeMemory;
    @SerializedName("usable_memory")
    private long usableMemory;
    @SerializedName("storage_size")
    private long storageSize;
    @SerializedName("free_storage")
    private long freeStorage;
    @SerializedName("external_storage_size")
    private long externalStorageSize;
    @SerializedName("external_free_storage")
    private long externalFreeStorage;
    /**
     * Both are plain strings whose format is not checked.
     */
    @SerializedName("boot_time")
    private String bootTime;
    @SerializedName("timezone")
    private String timezone;

    Device(DeviceBuilder builder) {
        name = builder.name;
        family = builder.family;
        model = builder.model;
        modelId = builder.modelId;
        arch = builder.arch;
        batteryLevel = builder.batteryLevel;
        orientation = builder.orientation;
        manufacturer = builder.manufacturer;
        brand = builder.brand;
        screenResolution = builder.screenResolution;
        screenDensity = builder.screenDensity;
        screenDpi = builder.screenDpi;
        online = builder.online;
        charging = builder.charging;
        lowMemory = builder.lowMemory;
        simulator = builder.simulator;
        memorySize = builder.memorySize;
        freeMemory = builder.freeMemory;
        usableMemory = builder.usableMemory;
        storageSize = builder.storageSize;
        freeStorage = builder.freeStorage;
        externalStorageSize = builder.externalStorageSize;
        externalFreeStorage = builder.externalFreeStorage;
        bootTime = builder.bootTime;
        timezone = builder.timezone;
    }

    /**
     * These three setters are the only way to change a Device after build(). Each overwrites its
     * one field and does nothing else, so lowMemory is not recomputed when the memory sizes
     * change.
     */
    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public void setLowMemory(boolean lowMemory) {
        this.lowMemory = lowMemory;
    }
}
