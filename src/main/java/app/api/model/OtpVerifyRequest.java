/*
 * Request body for checking a one-time code. It carries the mobile number, the package name and
 * two separate strings, otp and code, each under its own JSON key. It is Parcelable, writing and
 * reading the four strings in one fixed order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtpVerifyRequest implements Parcelable {

    @SerializedName("mobile")
    public String mobile;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("otp")
    public String otp;
    @SerializedName("code")
    public String code;

    /**
     * otp and code are adjacent String parameters, so their order at call sites decides which JSON
     * key each value is sent under.
     */
    public OtpVerifyRequest(String mobile, String packageName, String otp, String code) {
        this.mobile = mobile;
        this.packageName = packageName;
        this.otp = otp;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.packageName);
        dest.writeString(this.otp);
        dest.writeString(this.code);
    }

    public OtpVerifyRequest(Parcel in) {
        this.mobile = in.readString();
        this.packageName = in.readString();
        this.otp = in.readString();
        this.code = in.readString();
    }

    public static final Creator<OtpVerifyRequest> CREATOR = new Creator<OtpVerifyRequest>() {
        @Override
        public OtpVerifyRequest createFromParcel(Parcel source) {
            return new OtpVerifyRequest(source);
        }

        @Override
        public OtpVerifyRequest[] newArray(int size) {
            return new OtpVerifyRequest[size];
        }
    };
}
