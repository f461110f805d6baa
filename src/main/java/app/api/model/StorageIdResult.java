/*
 * Wraps a StorageIdModel returned under "result_storage" with the BaseResult status, and parcels
 * them with the status first. StorageItemResult uses the same JSON key with a different payload
 * type.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class StorageIdResult extends BaseResult {

    @SerializedName("result_storage")
    public StorageIdModel storage;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(storage, flags);
    }

    public static final Creator<StorageIdResult> CREATOR = new Creator<StorageIdResult>() {
        @Override
        public StorageIdResult createFromParcel(Parcel in) {
            return new StorageIdResult(in);
        }

        @Override
        public StorageIdResult[] newArray(int size) {
            return new StorageIdResult[size];
        }
    };

    public StorageIdResult(Parcel in) {
        super(in);
        // Runs after super(in). StorageIdModel's class loader lets readParcelable find its
        // CREATOR.
        storage = in.readParcelable(StorageIdModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
