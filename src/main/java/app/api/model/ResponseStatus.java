/*
 * Status block of an API response: status code, message, date and request id. It is filled from
 * JSON and is Parcelable, in the order int status, message, long date, request id.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus implements Parcelable {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("date")
    public long date;
    @SerializedName("request_id")
    public String requestId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An int and a long sit among the strings, so the reader must call readInt first and
        // readLong third to stay aligned.
        dest.writeInt(this.status);
        dest.writeString(this.message);
        dest.writeLong(this.date);
        dest.writeString(this.requestId);
    }

    public ResponseStatus(Parcel in) {
        this.status = in.readInt();
        this.message = in.readString();
        this.date = in.readLong();
        this.requestId = in.readString();
    }

    public static final Creator<ResponseStatus> CREATOR = new Creator<ResponseStatus>() {
        @Override
        public ResponseStatus createFromParcel(Parcel source) {
            return new ResponseStatus(source);
        }

        @Override
        public ResponseStatus[] newArray(int size) {
            return new ResponseStatus[size];
        }
    };
}
