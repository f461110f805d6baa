/*
 * Holds an order id, a transaction id and an rrn as strings, mapped to JSON by Gson and made
 * parcelable. Every field passes through the Parcel in the order orderId, transactionId, rrn.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderTransactionModel implements Parcelable {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("rrn")
    public String rrn;

    /**
     * The argument order matches the parcel order. A new field should be added to this
     * constructor, the Parcel constructor and writeToParcel at the same position.
     */
    public OrderTransactionModel(String orderId, String transactionId, String rrn) {
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.rrn = rrn;
    }

    /**
     * A field written as null reads back as null.
     */
    public OrderTransactionModel(Parcel in) {
        orderId = in.readString();
        transactionId = in.readString();
        rrn = in.readString();
    }

    public static final Creator<OrderTransactionModel> CREATOR = new Creator<OrderTransactionModel>() {
        @Override
        public OrderTransactionModel createFromParcel(Parcel in) {
            return new OrderTransactionModel(in);
        }

        @Override
        public OrderTransactionModel[] newArray(int size) {
            return new OrderTransactionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(transactionId);
        dest.writeString(rrn);
    }
}
