/*
 * Carries the verify-transaction response from the result_transaction_verify key as a
 * CoreTransactionVerifyModel. It lets that response travel in a Parcel with the inherited status,
 * written and read in one fixed order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;

public class TransactionVerifyResult extends BaseResult {

    @SerializedName("result_transaction_verify")
    public CoreTransactionVerifyModel verifyModel;

    public TransactionVerifyResult(Parcel in) {
        super(in);
        // The class loader of CoreTransactionVerifyModel lets the parcel find and build that type
        // when unmarshalling.
        verifyModel = in.readParcelable(CoreTransactionVerifyModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TransactionVerifyResult> CREATOR = new Parcelable.Creator<TransactionVerifyResult>() {
        @Override
        public TransactionVerifyResult createFromParcel(Parcel in) {
            return new TransactionVerifyResult(in);
        }

        @Override
        public TransactionVerifyResult[] newArray(int size) {
            return new TransactionVerifyResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(status, i);
        parcel.writeParcelable(verifyModel, i);
    }
}
