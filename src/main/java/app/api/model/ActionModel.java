/*
 * Holds one tracked action with its description and device timestamp, mapped to JSON keys by Gson
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the three strings in the same order, because a Parcel stores values by position, not
 * by name.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActionModel implements Parcelable {
    @SerializedName("action")
    public String action;
    @SerializedName("description")
    public String description;
    @SerializedName("device_timestamp")
    public String deviceTimestamp;

    /**
     * Reads the fields in the order writeToParcel writes them: action, description,
     * deviceTimestamp. A string written as null reads back as null.
     */
    public ActionModel(Parcel in) {
        action = in.readString();
        description = in.readString();
        deviceTimestamp = in.readString();
    }

    public ActionModel(String action, String description, String deviceTimestamp) {
        this.action = action;
        this.description = description;
        this.deviceTimestamp = deviceTimestamp;
    }

    public static final Creator<ActionModel> CREATOR = new Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel in) {
            return new ActionModel(in);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(description);
        dest.writeString(deviceTimestamp);
    }
}
