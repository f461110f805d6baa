/*
 * Pairs a cid with a package name for Gson serialization under the keys "cid" and "package_name",
 * and lets Android parcel the pair.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CidModel implements Parcelable {
    @SerializedName("cid")
    public String cid;
    @SerializedName("package_name")
    public String packageName;

    public CidModel(String cid, String packageName) {
        this.cid = cid;
        this.packageName = packageName;
    }

    /**
     * Reads cid and then packageName, the order writeToParcel writes them. A new field has to go
     * at the same position in both methods.
     */
    public CidModel(Parcel in) {
        cid = in.readString();
        packageName = in.readString();
    }

    public static final Creator<CidModel> CREATOR = new Creator<CidModel>() {
        @Override
        public CidModel createFromParcel(Parcel in) {
            return new CidModel(in);
        }

        @Override
        public CidModel[] newArray(int size) {
            return new CidModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(packageName);
    }
}
