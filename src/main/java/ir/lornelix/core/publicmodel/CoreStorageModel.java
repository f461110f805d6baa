package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A stored item of the game, as the storage service keeps it.
 */
public class CoreStorageModel implements Parcelable {
    /**
     * storage_id and id are separate keys; both are carried through the Parcel.
     */
    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("information")
    public String information;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("file_md5")
    public String fileMd5;

    /**
     * Six strings in exactly writeToParcel's order; swapping two would silently exchange their
     * values.
     */
    public CoreStorageModel(Parcel in) {
        storageId = in.readString();
        id = in.readString();
        name = in.readString();
        information = in.readString();
        fileUrl = in.readString();
        fileMd5 = in.readString();
    }

    public static final Creator<CoreStorageModel> CREATOR = new Creator<CoreStorageModel>() {
        @Override
        public CoreStorageModel createFromParcel(Parcel in) {
            return new CoreStorageModel(in);
        }

        @Override
        public CoreStorageModel[] newArray(int size) {
            return new CoreStorageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip through writeString and readString.
        dest.writeString(storageId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(information);
        dest.writeString(fileUrl);
        dest.writeString(fileMd5);
    }
}
