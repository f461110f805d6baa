/*
 * Collects device and app details into one object: timestamp, carrier, package name and version,
 * SDK version and FCM token. Gson serializes it by the annotated keys, and Android can pass it
 * through a Parcel. All six values are strings, so a misordered read would not fail but would
 * shuffle values between fields.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoModel implements Parcelable {
    @SerializedName("device_timestamp")
    public String deviceTimestamp;
    @SerializedName("carrier")
    public String carrier;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("fcm_token")
    public String fcmToken;

    public DeviceInfoModel(String deviceTimestamp, String carrier, String packageName, String packageVersion, String sdkVersion, String fcmToken) {
        this.deviceTimestamp = deviceTimestamp;
        this.carrier = carrier;
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.fcmToken = fcmToken;
    }

    public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel in) {
            return new DeviceInfoModel(in);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            return new DeviceInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order deviceTimestamp, carrier, packageName, packageVersion, sdkVersion,
        // fcmToken. The Parcel constructor below reads in this order, so the two lists must change
        // together.
        dest.writeString(deviceTimestamp);
        dest.writeString(carrier);
        dest.writeString(packageName);
        dest.writeString(packageVersion);
        dest.writeString(sdkVersion);
        dest.writeString(fcmToken);
    }

    /**
     * Mirrors writeToParcel: reading the six strings back from the same positions restores each
     * field. A field written as null reads back as null.
     */
    public DeviceInfoModel(Parcel in) {
        deviceTimestamp = in.readString();
        carrier = in.readString();
        packageName = in.readString();
        packageVersion = in.readString();
        sdkVersion = in.readString();
        fcmToken = in.readString();
    }
}
