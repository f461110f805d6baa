/*
 * Bundles a package's name, version and SDK version with a list of ActionModel tracks, which Gson
 * serializes under the annotated keys and Android can pass through a Parcel. The three strings are
 * written first and the list last. Each ActionModel in the list is written by its own
 * writeToParcel and rebuilt by its own CREATOR.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageTracksModel implements Parcelable {
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("tracks")
    public List<ActionModel> tracks;

    public PackageTracksModel(Parcel in) {
        packageName = in.readString();
        packageVersion = in.readString();
        sdkVersion = in.readString();
        // A tracks list that writeTypedList wrote as null reads back as null, and an empty list
        // reads back as an empty ArrayList.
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
