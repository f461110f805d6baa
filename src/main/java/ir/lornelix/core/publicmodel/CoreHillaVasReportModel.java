/*
 * Keeps a count and a total for a report; Gson fills them from JSON keys, and the Parcelable
 * methods copy them in a fixed order, the long first and then the string.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoreHillaVasReportModel implements Parcelable {
    @SerializedName("count_amount")    public long countAmount;
    /**
     * The total is kept as a String, while the count is a long.
     */
    @SerializedName("total_amount")    public String totalAmount;

    public CoreHillaVasReportModel(long countAmount, String totalAmount) {
        this.countAmount = countAmount;
        this.totalAmount = totalAmount;
    }

    /**
     * Must read the long and then the string, matching writeToParcel, or the values come out
     * wrong.
     */
    public CoreHillaVasReportModel(Parcel in) {
        countAmount = in.readLong();
        totalAmount = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the model from a Parcel.
     */
    public static final Creator<CoreHillaVasReportModel> CREATOR = new Creator<CoreHillaVasReportModel>() {
        @Override
        public CoreHillaVasReportModel createFromParcel(Parcel in) {
            return new CoreHillaVasReportModel(in);
        }

        @Override
        public CoreHillaVasReportModel[] newArray(int size) {
            return new CoreHillaVasReportModel[size];
        }
    };

    public long getCountAmount() {
        return countAmount;
    }

    public void setCountAmount(long countAmount) {
        this.countAmount = countAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null total is written and read back as null.
        dest.writeLong(countAmount);
        dest.writeString(totalAmount);
    }

    @Override
    public String toString() {
        // Only the total is quoted in the output; the count prints as a plain number.
        return "CoreHillaVasReportModel{" +
                "countAmount=" + countAmount +
                ", totalAmount='" + totalAmount + '\'' +
                '}';
    }
}
