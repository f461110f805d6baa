/*
 * Request body that names a transaction and the caller's package, sent under transaction_id and
 * package_name. It is Parcelable as two strings in that order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionRef implements Parcelable {

    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("package_name")
    public String packageName;

    /**
     * Both values are Strings, so passing the package name first would send it as the transaction
     * id.
     */
    public TransactionRef(String transactionId, String packageName) {
        this.transactionId = transactionId;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionId);
        dest.writeString(this.packageName);
    }

    public TransactionRef(Parcel in) {
        this.transactionId = in.readString();
        this.packageName = in.readString();
    }

    public static final Creator<TransactionRef> CREATOR = new Creator<TransactionRef>() {
        @Override
        public TransactionRef createFromParcel(Parcel source) {
            return new TransactionRef(source);
        }

        @Override
        public TransactionRef[] newArray(int size) {
            return new TransactionRef[size];
        }
    };
}
