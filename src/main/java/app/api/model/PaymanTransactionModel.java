/*
 * Request body that ties a transaction to an existing payman: transaction id, package name, payman
 * id and payman code. All four are strings under snake_case JSON keys, and the parcel write and
 * read both follow that same order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanTransactionModel implements Parcelable {

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("payman_id")
    public String paymanId;
    @SerializedName("payman_code")
    public String paymanCode;

    /**
     * There are four String parameters in a row. Mixing up paymanId and paymanCode still compiles,
     * but each value is then sent under the other's key.
     */
    public PaymanTransactionModel(String transactionId, String packageName, String paymanId, String paymanCode) {
        this.transactionId = transactionId;
        this.packageName = packageName;
        this.paymanId = paymanId;
        this.paymanCode = paymanCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No length or tag comes before each value, so the reader recovers the fields only by
        // position.
        dest.writeString(this.transactionId);
        dest.writeString(this.packageName);
        dest.writeString(this.paymanId);
        dest.writeString(this.paymanCode);
    }

    public PaymanTransactionModel(Parcel in) {
        this.transactionId = in.readString();
        this.packageName = in.readString();
        this.paymanId = in.readString();
        this.paymanCode = in.readString();
    }

    public static final Creator<PaymanTransactionModel> CREATOR = new Creator<PaymanTransactionModel>() {
        @Override
        public PaymanTransactionModel createFromParcel(Parcel source) {
            return new PaymanTransactionModel(source);
        }

        @Override
        public PaymanTransactionModel[] newArray(int size) {
            return new PaymanTransactionModel[size];
        }
    };
}
