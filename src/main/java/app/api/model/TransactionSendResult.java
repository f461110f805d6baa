/*
 * Carries the send-transaction response, mapped by Gson from the result_transaction_send key into
 * a TransactionModel, and makes it parcelable along with the inherited status.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionSendResult extends BaseResult {

    @SerializedName("result_transaction_send")
    public TransactionModel sendModel;

    public TransactionSendResult(Parcel in) {
        super(in);
        // This must stay the second read, matching the order in writeToParcel; reordering either
        // side would misalign the parcel data.
        sendModel = in.readParcelable(TransactionModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TransactionSendResult> CREATOR = new Parcelable.Creator<TransactionSendResult>() {
        @Override
        public TransactionSendResult createFromParcel(Parcel in) {
            return new TransactionSendResult(in);
        }

        @Override
        public TransactionSendResult[] newArray(int size) {
            return new TransactionSendResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written in the order the Parcel constructor consumes it: inherited status, then the
        // model.
        parcel.writeParcelable(status, i);
        parcel.writeParcelable(sendModel, i);
    }
}
