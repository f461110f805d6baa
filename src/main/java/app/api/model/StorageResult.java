/*
 * Result wrapper whose result_storage payload is a StorageIdModel. It inherits the status field
 * from BaseResult.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class StorageResult extends BaseResult {

    @SerializedName("result_storage")
    public StorageIdModel storage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status goes first and the payload second. The Parcel constructor reads the payload only
        // after super(in), so the two sides stay in step only while this order holds.
        dest.writeParcelable(status, flags);
        dest.writeParcelable(storage, flags);
    }

    public StorageResult(Parcel in) {
        super(in);
        this.storage = in.readParcelable(StorageIdModel.class.getClassLoader());
    }

    public static final Creator<StorageResult> CREATOR = new Creator<StorageResult>() {
        @Override
        public StorageResult createFromParcel(Parcel source) {
            return new StorageResult(source);
        }

        @Override
        public StorageResult[] newArray(int size) {
            return new StorageResult[size];
        }
    };
}
