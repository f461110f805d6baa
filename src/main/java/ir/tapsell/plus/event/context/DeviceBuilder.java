/*
 * Collects device values through chained setters, each of which stores one argument and returns
 * this builder. build() then passes the builder to the Device constructor, which copies all 25
 * fields. Fields without a setter here, such as family, arch and the memory and storage sizes,
 * keep their Java defaults (null, 0 or false) unless code in this package assigns them. The memory
 * figures can still be changed later on the built Device.
 */
package ir.tapsell.plus.event.context;

public class DeviceBuilder {
    String name;
    String family;
    String model;
    String modelId;
    String arch;
    /**
     * Like every other primitive here, this defaults to 0.0 until its setter runs.
     */
    float batteryLevel;
    String orientation;
    String manufacturer;
    String brand;
    String screenResolution;
    float screenDensity;
    int screenDpi;
    boolean online;
    boolean charging;
    boolean lowMemory;
    boolean simulator;
    long memorySize;
    long freeMemory;
    long usableMemory;
    long storageSize;
    long freeStorage;
    long externalStorageSize;
    long externalFreeStorage;
    String bootTime;
    String timezone;

    public DeviceBuilder setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
        return this;
    }

    public DeviceBuilder setScreenDpi(int screenDpi) {
        this.screenDpi = screenDpi;
        return this;
    }

    public DeviceBuilder setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public DeviceBuilder setCharging(boolean charging) {
        this.charging = charging;
        return this;
    }

    /**
     * Each call returns a new Device. Primitive values are copied, so setting a float, int or
     * boolean here afterwards does not change a Device already built.
     */
    public Device build() {
        return new Device(this);
    }

    public DeviceBuilder setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
        return this;
    }

    public DeviceBuilder setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public DeviceBuilder setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public DeviceBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceBuilder setSimulator(boolean simulator) {
        this.simulator = simulator;
        return this;
    }

    public DeviceBuilder setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public DeviceBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DeviceBuilder setOrientation(String orientation) {
        this.orientation = orientation;
        return this;
    }

    public DeviceBuilder setTimezone(String timezone) {
        this.timezone = timezone;
        return this;
    }
}
