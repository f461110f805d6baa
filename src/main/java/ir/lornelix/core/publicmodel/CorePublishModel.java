/*
 * Pairs two CorePublishDeviceModel values under the JSON keys "a" and "i"; it is parcelled by
 * nesting each value as its own Parcelable, in the order a then i.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CorePublishModel implements Parcelable{
    @SerializedName("a") public CorePublishDeviceModel a;
    @SerializedName("i") public CorePublishDeviceModel i;

    public CorePublishModel(Parcel in) {
        // readParcelable needs the class loader of CorePublishDeviceModel to find its CREATOR;
        // reads must keep the order a then i that writeToParcel uses.
        a = in.readParcelable(CorePublishDeviceModel.class.getClassLoader());
        i = in.readParcelable(CorePublishDeviceModel.class.getClassLoader());
    }

    public CorePublishModel(CorePublishDeviceModel a, CorePublishDeviceModel i) {
        this.a = a;
        this.i = i;
    }

    public static final Creator<CorePublishModel> CREATOR = new Creator<CorePublishModel>() {
        @Override
        public CorePublishModel createFromParcel(Parcel in) {
            return new CorePublishModel(in);
        }

        @Override
        public CorePublishModel[] newArray(int size) {
            return new CorePublishModel[size];
        }
    };

    public CorePublishDeviceModel getA() {
        return a;
    }

    public void setA(CorePublishDeviceModel a) {
        this.a = a;
    }

    public CorePublishDeviceModel getI() {
        return i;
    }

    public void setI(CorePublishDeviceModel i) {
        this.i = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, and a null value is written
        // and read back as null.
        dest.writeParcelable(a, flags);
        dest.writeParcelable(i, flags);
    }
}
