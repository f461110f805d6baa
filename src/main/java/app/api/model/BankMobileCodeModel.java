/*
 * Bundles a package name, bank, mobile number and code into one object that Gson writes under
 * snake_case keys and that Android can pass through a Parcel.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankMobileCodeModel implements Parcelable {
    @SerializedName("package_name")
    public String packageName ;
    @SerializedName("bank")
    public String bank ;
    @SerializedName("mobile")
    public String mobile ;
    @SerializedName("code")
    public String code ;

    public BankMobileCodeModel(String packageName, String bank, String mobile, String code) {
        this.packageName = packageName;
        this.bank = bank;
        this.mobile = mobile;
        this.code = code;
    }

    /**
     * This order must match writeToParcel field for field: packageName, bank, mobile, code. All
     * four are strings and nothing checks the order, so swapping two lines would quietly put the
     * bank into the mobile field.
     */
    public BankMobileCodeModel(Parcel in) {
        packageName = in.readString();
        bank = in.readString();
        mobile = in.readString();
        code = in.readString();
    }

    public static final Creator<BankMobileCodeModel> CREATOR = new Creator<BankMobileCodeModel>() {
        @Override
        public BankMobileCodeModel createFromParcel(Parcel in) {
            return new BankMobileCodeModel(in);
        }

        @Override
        public BankMobileCodeModel[] newArray(int size) {
            return new BankMobileCodeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(bank);
        dest.writeString(mobile);
        dest.writeString(code);
    }
}
