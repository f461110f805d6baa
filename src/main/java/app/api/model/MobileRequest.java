/*
 * Request body that pairs a mobile number with the caller's package name. Gson serializes it under
 * the keys mobile and package_name, and the Parcelable form carries the same two fields in that
 * order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileRequest implements Parcelable {

    @SerializedName("mobile")
    public String mobile;
    @SerializedName("package_name")
    public String packageName;

    public MobileRequest(String mobile, String packageName) {
        this.mobile = mobile;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, mobile then package name, is mirrored by the Parcel constructor.
        // Changing one side alone would swap the two values.
        dest.writeString(this.mobile);
        dest.writeString(this.packageName);
    }

    public MobileRequest(Parcel in) {
        this.mobile = in.readString();
        this.packageName = in.readString();
    }

    public static final Creator<MobileRequest> CREATOR = new Creator<MobileRequest>() {
        @Override
        public MobileRequest createFromParcel(Parcel source) {
            return new MobileRequest(source);
        }

        @Override
        public MobileRequest[] newArray(int size) {
            return new MobileRequest[size];
        }
    };
}
