package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The status every server answer carries under "result"; each answer's own part sits beside it.
 */
public class BaseResult implements Parcelable {
    /**
     * Each subclass writes this status first, before its own part, and reads it back in that order
     * through the constructor.
     */
    @SerializedName("result")
    public ResponseStatus status;

    /**
     * A null parcel leaves the status empty, as the JSON engine does before it fills the fields.
     */
    public BaseResult(Parcel in) {
        if (in != null) {
            status = in.readParcelable(ResponseStatus.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
