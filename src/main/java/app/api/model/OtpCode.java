/*
 * Response data for a one-time code: the code, an int duration, a long expire value and the mobile
 * number. Gson reads it from JSON, and it is also Parcelable.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtpCode implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("duration")
    public int duration;
    @SerializedName("expire")
    public long expire;
    @SerializedName("mobile")
    public String mobile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // The primitive fields use fixed-size writes, int for duration and long for expire. The
        // reader must call readInt and readLong at the same positions, or every later field
        // shifts.
        dest.writeInt(this.duration);
        dest.writeLong(this.expire);
        dest.writeString(this.mobile);
    }

    public OtpCode(Parcel in) {
        this.code = in.readString();
        this.duration = in.readInt();
        this.expire = in.readLong();
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<OtpCode> CREATOR = new Parcelable.Creator<OtpCode>() {
        @Override
        public OtpCode createFromParcel(Parcel source) {
            return new OtpCode(source);
        }

        @Override
        public OtpCode[] newArray(int size) {
            return new OtpCode[size];
        }
    };
}
