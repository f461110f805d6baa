/*
 * Holds a direct-debit payment payload from a server response next to the status inherited from
 * BaseResult, and passes both through a Parcel. The status is written first and the payload
 * second.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;

public class DirectDebitPayResult extends BaseResult {
    @SerializedName("result_directdebit_pay")
    public CoreDirectdebitPayModel directDebitPay;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(directDebitPay, flags);
    }

    public static final Creator<DirectDebitPayResult> CREATOR = new Creator<DirectDebitPayResult>() {
        @Override
        public DirectDebitPayResult createFromParcel(Parcel in) {
            return new DirectDebitPayResult(in);
        }

        @Override
        public DirectDebitPayResult[] newArray(int size) {
            return new DirectDebitPayResult[size];
        }
    };

    public DirectDebitPayResult(Parcel in) {
        super(in);
        // Runs after super(in), so the read position is already past the status. The payload
        // type's class loader lets readParcelable find its CREATOR, and a payload written as null
        // reads back as null.
        directDebitPay = in.readParcelable(CoreDirectdebitPayModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
