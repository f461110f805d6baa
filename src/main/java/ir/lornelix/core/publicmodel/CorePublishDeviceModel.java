package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The published version of the game on one platform.
 */
public class CorePublishDeviceModel implements Parcelable {
    @SerializedName("version")
    public String version;
    @SerializedName("url")
    public String url;
    /**
     * Absent in the JSON, it stays false.
     */
    @SerializedName("force_update")
    public boolean forceUpdate;

    /**
     * Reads in writeToParcel's order: version, url, then the force_update byte.
     */
    public CorePublishDeviceModel(Parcel in) {
        version = in.readString();
        url = in.readString();
        // Any non-zero byte reads true; only 1 or 0 is written.
        forceUpdate = in.readByte() != 0;
    }

    public static final Creator<CorePublishDeviceModel> CREATOR = new Creator<CorePublishDeviceModel>() {
        @Override
        public CorePublishDeviceModel createFromParcel(Parcel in) {
            return new CorePublishDeviceModel(in);
        }

        @Override
        public CorePublishDeviceModel[] newArray(int size) {
            return new CorePublishDeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(url);
        dest.writeByte(forceUpdate ? (byte) 1 : (byte) 0);
    }
}
