/*
 * Request body that pairs the package name with a payman code, sent under package_name and
 * payman_code. It is Parcelable, with the two strings written and read in that order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanCodeModel implements Parcelable {

    @SerializedName("package_name")
    public String packageName;
    @SerializedName("payman_code")
    public String paymanCode;

    /**
     * Both parameters are Strings, so argument order is the only thing that keeps the package name
     * and the code apart.
     */
    public PaymanCodeModel(String packageName, String paymanCode) {
        this.packageName = packageName;
        this.paymanCode = paymanCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.paymanCode);
    }

    public PaymanCodeModel(Parcel in) {
        this.packageName = in.readString();
        this.paymanCode = in.readString();
    }

    public static final Creator<PaymanCodeModel> CREATOR = new Creator<PaymanCodeModel>() {
        @Override
        public PaymanCodeModel createFromParcel(Parcel source) {
            return new PaymanCodeModel(source);
        }

        @Override
        public PaymanCodeModel[] newArray(int size) {
            return new PaymanCodeModel[size];
        }
    };
}
