/*
 * Result wrapper for the result_vdd_unsubscribe payload. The payload reuses the one-time-code
 * model, so it carries a code, a duration, an expire value and a mobile number.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class VddUnsubscribeResult extends BaseResult {

    @SerializedName("result_vdd_unsubscribe")
    public OtpCode unsubscribeInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        // The order matches the other result wrappers: inherited status first, payload second. The
        // read side matches it by reading the payload after super(in).
        dest.writeParcelable(unsubscribeInfo, flags);
    }

    public VddUnsubscribeResult(Parcel in) {
        super(in);
        this.unsubscribeInfo = in.readParcelable(OtpCode.class.getClassLoader());
    }

    public static final Creator<VddUnsubscribeResult> CREATOR = new Creator<VddUnsubscribeResult>() {
        @Override
        public VddUnsubscribeResult createFromParcel(Parcel source) {
            return new VddUnsubscribeResult(source);
        }

        @Override
        public VddUnsubscribeResult[] newArray(int size) {
            return new VddUnsubscribeResult[size];
        }
    };
}
