package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A bank: its id, title, image (a drawable name) and name.
 */
public class CoreBankModel implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("name")
    public String name;

    public CoreBankModel(String id, String title, String image, String name) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes (id, title, image, name); change both together.
     */
    public CoreBankModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        name = in.readString();
    }

    /**
     * Lets Android rebuild the bank from a Parcel or an Intent extra.
     */
    public static final Creator<CoreBankModel> CREATOR = new Creator<CoreBankModel>() {
        @Override
        public CoreBankModel createFromParcel(Parcel in) {
            return new CoreBankModel(in);
        }

        @Override
        public CoreBankModel[] newArray(int size) {
            return new CoreBankModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString and readString carry the null through.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(name);
    }
}
