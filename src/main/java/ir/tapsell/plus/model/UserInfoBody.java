package ir.tapsell.plus.model;

/**
 * Facts about the device and app, sent with the SDK's requests.
 */
public class UserInfoBody {
    /**
     * Every field is public and set directly, with no checks on the values.
     */
    public String deviceOs;
    public String developmentPlatform;
    public int appVersionCode;
    public String appVersionName;
    public String deviceManufacturer;
    public String deviceBrand;
    public String deviceModel;
    public String packageName;
    public String deviceLanguage;
    public int deviceOsVersion;
    public String androidId;
}
