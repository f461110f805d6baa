/*
 * Groups a mobile number, package name and code under Gson keys and makes the three values
 * parcelable. Both the Parcel constructor and writeToParcel use the order mobile, packageName,
 * code. Because the format is positional, any change to one order must be copied to the other.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileCodeModel implements Parcelable {
    @SerializedName("mobile")
    public String mobile ;
    @SerializedName("package_name")
    public String packageName ;
    @SerializedName("code")
    public String code ;

    /**
     * The arguments follow the same order as the parcel layout, so a caller passing them by
     * position gives the mobile number first, not the package name.
     */
    public MobileCodeModel(String mobile, String packageName, String code) {
        this.mobile = mobile;
        this.packageName = packageName;
        this.code = code;
    }

    public MobileCodeModel(Parcel in) {
        mobile = in.readString();
        packageName = in.readString();
        code = in.readString();
    }

    public static final Creator<MobileCodeModel> CREATOR = new Creator<MobileCodeModel>() {
        @Override
        public MobileCodeModel createFromParcel(Parcel in) {
            return new MobileCodeModel(in);
        }

        @Override
        public MobileCodeModel[] newArray(int size) {
            return new MobileCodeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(packageName);
        dest.writeString(code);
    }
}
