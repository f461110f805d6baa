/*
 * Holds a single CoreStorageModel under "result_storage" together with the BaseResult status, and
 * writes the status and then the payload into a Parcel. In StorageListResult the same key holds a
 * list, so each class fits a different response shape.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreStorageModel;

public class StorageItemResult extends BaseResult {
    @SerializedName("result_storage")
    public CoreStorageModel storage;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(storage, flags);
    }

    public static final Creator<StorageItemResult> CREATOR = new Creator<StorageItemResult>() {
        @Override
        public StorageItemResult createFromParcel(Parcel in) {
            return new StorageItemResult(in);
        }

        @Override
        public StorageItemResult[] newArray(int size) {
            return new StorageItemResult[size];
        }
    };

    public StorageItemResult(Parcel in) {
        super(in);
        // Reads the payload after super(in) to match the write order. A payload written as null
        // reads back as null.
        storage = in.readParcelable(CoreStorageModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
