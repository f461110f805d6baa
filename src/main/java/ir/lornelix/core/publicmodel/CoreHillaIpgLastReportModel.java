/*
 * Keeps one payment record of amount, SKU, order and transaction identifiers and a timestamp. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, a long followed
 * by four strings, and CREATOR is what Android uses to rebuild an instance from a Parcel.
 */
package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Report of a single IPG payment, filled from JSON through the SerializedName keys and passed between
 * components as a Parcelable.
 */
public class CoreHillaIpgLastReportModel implements Parcelable{
    @SerializedName("amount")     public long amount;
    @SerializedName("sku")     public String sku;
    @SerializedName("order_id")      public String orderId;
    @SerializedName("transaction_id")      public String transactionId;
    /**
     * The timestamp stays a String and is never parsed into a date or number here.
     */
    @SerializedName("timestamp")      public String timestamp;

    /**
     * The argument order is amount, sku, orderId, transactionId, timestamp, and the two id strings
     * sit next to each other and are easy to swap.
     */
    public CoreHillaIpgLastReportModel(long amount, String sku, String orderId,String transactionId,String timestamp) {
        this.amount = amount;
        this.sku = sku;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.timestamp = timestamp;
    }

    /**
     * Reads in writeToParcel's order; swapping two reads would silently put, for example, the
     * order id into sku.
     */
    public CoreHillaIpgLastReportModel(Parcel in) {
        amount = in.readLong();
        sku = in.readString();
        orderId = in.readString();
        transactionId = in.readString();
        timestamp = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparcelling.
     */
    public static final Creator<CoreHillaIpgLastReportModel> CREATOR = new Creator<CoreHillaIpgLastReportModel>() {
        @Override
        public CoreHillaIpgLastReportModel createFromParcel(Parcel in) {
            return new CoreHillaIpgLastReportModel(in);
        }

        @Override
        public CoreHillaIpgLastReportModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new CoreHillaIpgLastReportModel[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        // Parcel.writeString accepts null and readString returns it as null, so missing strings
        // survive the round trip.
        dest.writeString(sku);
        dest.writeString(orderId);
        dest.writeString(transactionId);
        dest.writeString(timestamp);
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null field prints as 'null'.
        return "CoreHillaIpgLastReportModel{" +
                "amount=" + amount +
                ", sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
