/*
 * Wraps a single storage id string under the Gson key "storage_id" and makes it parcelable. It
 * declares only the Parcel constructor, so other instances come from Gson, which can build objects
 * without a matching constructor.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageIdModel implements Parcelable {
    @SerializedName("storage_id")
    public String storageId;

    public StorageIdModel(Parcel in) {
        storageId = in.readString();
    }

    public static final Creator<StorageIdModel> CREATOR = new Creator<StorageIdModel>() {
        @Override
        public StorageIdModel createFromParcel(Parcel in) {
            return new StorageIdModel(in);
        }

        @Override
        public StorageIdModel[] newArray(int size) {
            return new StorageIdModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storageId);
    }
}
