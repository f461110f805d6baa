package ir.tapsell.plus.utils;

import ir.tapsell.plus.device.ConfigManager;

/**
 * The id the ad server knows this device by: its advertising id, once consent let it be read.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return ConfigManager.getInstance().getAdvertisingId();
    }
}
