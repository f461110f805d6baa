/*
 * Pairs a name with a package name for Gson under "name" and "package_name", and lets Android
 * parcel the pair.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NameModel implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("package_name")
    public String packageName;

    public NameModel(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * Reads name and then packageName, matching writeToParcel. Both are strings, so a swapped
     * order would not throw; it would exchange the two values.
     */
    public NameModel(Parcel in) {
        name = in.readString();
        packageName = in.readString();
    }

    public static final Creator<NameModel> CREATOR = new Creator<NameModel>() {
        @Override
        public NameModel createFromParcel(Parcel in) {
            return new NameModel(in);
        }

        @Override
        public NameModel[] newArray(int size) {
            return new NameModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only these two strings. describeContents returns 0 because the object carries no
        // file descriptors.
        dest.writeString(name);
        dest.writeString(packageName);
    }
}
