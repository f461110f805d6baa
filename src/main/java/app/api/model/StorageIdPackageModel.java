/*
 * Pairs a storage id with a package name under Gson keys and makes the pair parcelable.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageIdPackageModel implements Parcelable {
    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("package_name")
    public String packageName;

    /**
     * Takes its arguments in the parcel layout's order, storageId and then packageName. Both are
     * strings, so a swapped call compiles and shows up only as wrong data.
     */
    public StorageIdPackageModel(String storageId, String packageName) {
        this.storageId = storageId;
        this.packageName = packageName;
    }

    /**
     * Reads the two strings back from the positions where writeToParcel put them. Null values come
     * back as null.
     */
    public StorageIdPackageModel(Parcel in) {
        storageId = in.readString();
        packageName = in.readString();
    }

    public static final Creator<StorageIdPackageModel> CREATOR = new Creator<StorageIdPackageModel>() {
        @Override
        public StorageIdPackageModel createFromParcel(Parcel in) {
            return new StorageIdPackageModel(in);
        }

        @Override
        public StorageIdPackageModel[] newArray(int size) {
            return new StorageIdPackageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storageId);
        dest.writeString(packageName);
    }
}
