/*
 * Carries a single package name, serialized by Gson under "package_name" and passed between
 * Android components as a Parcelable.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageNameModel implements Parcelable {
    @SerializedName("package_name")
    public String packageName;

    public PackageNameModel(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Reads the one string that writeToParcel writes. With one field the order cannot go wrong,
     * but a second field would need matching positions in both methods.
     */
    public PackageNameModel(Parcel in) {
        packageName = in.readString();
    }

    public static final Creator<PackageNameModel> CREATOR = new Creator<PackageNameModel>() {
        @Override
        public PackageNameModel createFromParcel(Parcel in) {
            return new PackageNameModel(in);
        }

        @Override
        public PackageNameModel[] newArray(int size) {
            return new PackageNameModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
    }
}
