package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A payment terminal: its id and title.
 */
public class CoreTerminalModel implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;

    public CoreTerminalModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads id then title, the order writeToParcel writes them.
     */
    public CoreTerminalModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    /**
     * Needed by readParcelable in the payment and verify models that nest a terminal.
     */
    public static final Creator<CoreTerminalModel> CREATOR = new Creator<CoreTerminalModel>() {
        @Override
        public CoreTerminalModel createFromParcel(Parcel in) {
            return new CoreTerminalModel(in);
        }

        @Override
        public CoreTerminalModel[] newArray(int size) {
            return new CoreTerminalModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id or title is written and read back as null.
        dest.writeString(id);
        dest.writeString(title);
    }
}
