/*
 * Wraps the OtpCode returned under "result_opt_send" together with the BaseResult status, and
 * parcels them with the status written before the code.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class OptSendResult extends BaseResult {
    @SerializedName("result_opt_send")
    public OtpCode optSend;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(optSend, flags);
    }

    public static final Creator<OptSendResult> CREATOR = new Creator<OptSendResult>() {
        @Override
        public OptSendResult createFromParcel(Parcel in) {
            return new OptSendResult(in);
        }

        @Override
        public OptSendResult[] newArray(int size) {
            return new OptSendResult[size];
        }
    };

    public OptSendResult(Parcel in) {
        super(in);
        // Runs after super(in), so it reads the OtpCode from the position writeToParcel used. A
        // code written as null reads back as null.
        optSend = in.readParcelable(OtpCode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
