package app.api.model;

import android.os.Parcel;

import app.sdk.core.net.request.json.JsonKey;
import ir.lornelix.core.publicmodel.CoreStorageModel;

/**
 * Result carrying one storage entry on top of the base result.
 */
public class StorageResult2 extends BaseResult {
    @JsonKey("result_storage")
    public CoreStorageModel storage;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(storage, flags);
    }

    public static final Creator<StorageResult2> CREATOR = new Creator<StorageResult2>() {
        @Override
        public StorageResult2 createFromParcel(Parcel in) {
            return new StorageResult2(in);
        }

        @Override
        public StorageResult2[] newArray(int size) {
            return new StorageResult2[size];
        }
    };

    /**
     * Reads the base result through super(in), then the storage entry, in the same order
     * writeToParcel uses.
     */
    public StorageResult2(Parcel in) {
        super(in);
        storage = in.readParcelable(CoreStorageModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
