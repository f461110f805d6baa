/*
 * Pairs a package version with a package name for Gson serialization and Parcel transport. The
 * version comes first in the constructor, in writeToParcel and in the Parcel constructor.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageVersionModel implements Parcelable {
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("package_name")
    public String packageName;

    /**
     * Both arguments are strings, so callers must pass the version before the name; the compiler
     * will not catch a swap.
     */
    public PackageVersionModel(String packageVersion, String packageName) {
        this.packageVersion = packageVersion;
        this.packageName = packageName;
    }

    /**
     * Reads packageVersion and then packageName, the same positions writeToParcel uses.
     */
    public PackageVersionModel(Parcel in) {
        packageVersion = in.readString();
        packageName = in.readString();
    }

    public static final Creator<PackageVersionModel> CREATOR = new Creator<PackageVersionModel>() {
        @Override
        public PackageVersionModel createFromParcel(Parcel in) {
            return new PackageVersionModel(in);
        }

        @Override
        public PackageVersionModel[] newArray(int size) {
            return new PackageVersionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageVersion);
        dest.writeString(packageName);
    }
}
