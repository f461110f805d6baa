package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.core.net.request.json.JsonKey;

import java.util.List;

/**
 * Parcelable batch of tracked actions for one package version and sdk version.
 */
public class PackageTracksModel implements Parcelable {
    @JsonKey("package_name")
    public String packageName;
    @JsonKey("package_version")
    public String packageVersion;
    @JsonKey("sdk_version")
    public String sdkVersion;
    @JsonKey("tracks")
    public List<ActionModel> tracks;

    /**
     * Reads three strings and then the action list, exactly in writeToParcel order. A null tracks
     * list round-trips as null.
     */
    public PackageTracksModel(Parcel in) {
        packageName = in.readString();
        packageVersion = in.readString();
        sdkVersion = in.readString();
        tracks = in.createTypedArrayList(ActionModel.CREATOR);
    }

    public static final Creator<PackageTracksModel> CREATOR = new Creator<PackageTracksModel>() {
        @Override
        public PackageTracksModel createFromParcel(Parcel in) {
            return new PackageTracksModel(in);
        }

        @Override
        public PackageTracksModel[] newArray(int size) {
            return new PackageTracksModel[size];
        }
    };

    public PackageTracksModel(String packageName, String packageVersion, String sdkVersion, List<ActionModel> tracks) {
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.tracks = tracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(packageVersion);
        dest.writeString(sdkVersion);
        dest.writeTypedList(tracks);
    }
}
