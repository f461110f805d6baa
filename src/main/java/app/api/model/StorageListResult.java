/*
 * Holds a list of CoreStorageModel entries under "result_storage" with the BaseResult status, for
 * responses where that key carries an array rather than a single object. It is parcelled with the
 * status first and the list second.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreStorageModel;

import java.util.List;

public class StorageListResult extends BaseResult {
    @SerializedName("result_storage")
    public List<CoreStorageModel> storageList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeTypedList(storageList);
    }

    public static final Creator<StorageListResult> CREATOR = new Creator<StorageListResult>() {
        @Override
        public StorageListResult createFromParcel(Parcel in) {
            return new StorageListResult(in);
        }

        @Override
        public StorageListResult[] newArray(int size) {
            return new StorageListResult[size];
        }
    };

    public StorageListResult(Parcel in) {
        super(in);
        // Each entry is rebuilt with CoreStorageModel.CREATOR after super(in) has consumed the
        // status. A list written as null reads back as null.
        storageList = in.createTypedArrayList(CoreStorageModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
