/*
 * Request body for adding a direct-debit payman, mapped to snake_case JSON keys by Gson and also
 * Parcelable. Every field is a String, counts and dates included, so they serialize as JSON
 * strings rather than numbers. The parcel write and read order must match: transaction id, package
 * name, start, end, bank, daily count, monthly count.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DirectDebitAddPayman implements Parcelable {

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("date_start")
    public String dateStart;
    @SerializedName("date_end")
    public String dateEnd;
    @SerializedName("bank")
    public String bank;
    @SerializedName("daily_count")
    public String dailyCount;
    @SerializedName("monthly_count")
    public String monthlyCount;

    /**
     * All seven arguments are positional Strings. Swapping two of them, such as dateStart and
     * dateEnd, is not caught by the compiler.
     */
    public DirectDebitAddPayman(String transactionId, String packageName, String dateStart, String dateEnd, String bank, String dailyCount, String monthlyCount) {
        this.transactionId = transactionId;
        this.packageName = packageName;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.bank = bank;
        this.dailyCount = dailyCount;
        this.monthlyCount = monthlyCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints each field in single quotes under the label DirectdebitAddPaymanBodyModel. A null
        // field prints as 'null'.
        return "DirectdebitAddPaymanBodyModel{" +
                "transactionId='" + transactionId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                ", bank='" + bank + '\'' +
                ", dailyCount='" + dailyCount + '\'' +
                ", monthlyCount='" + monthlyCount + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written one after another with no field tags, so the read side depends
        // only on position.
        dest.writeString(transactionId);
        dest.writeString(packageName);
        dest.writeString(dateStart);
        dest.writeString(dateEnd);
        dest.writeString(bank);
        dest.writeString(dailyCount);
        dest.writeString(monthlyCount);
    }

    public DirectDebitAddPayman(Parcel in) {
        transactionId = in.readString();
        packageName = in.readString();
        dateStart = in.readString();
        dateEnd = in.readString();
        bank = in.readString();
        dailyCount = in.readString();
        monthlyCount = in.readString();
    }

    public static final Creator<DirectDebitAddPayman> CREATOR = new Creator<DirectDebitAddPayman>() {
        @Override
        public DirectDebitAddPayman createFromParcel(Parcel source) {
            return new DirectDebitAddPayman(source);
        }

        @Override
        public DirectDebitAddPayman[] newArray(int size) {
            return new DirectDebitAddPayman[size];
        }
    };
}
