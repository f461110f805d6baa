package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What the bank page reports at the end of a payment; status code 400 means paid.
 */
public class CoreIpgCallbackModel implements Parcelable {
    /**
     * An absent status_code leaves 0 when read from JSON.
     */
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("order_id")
    public String orderId;
    /**
     * Amount and reference stay strings as received; Gson also takes a JSON number here.
     */
    @SerializedName("return_amount")
    public String returnAmount;
    @SerializedName("return_rrn")
    public String returnRrn;
    @SerializedName("success")
    public boolean success;

    /**
     * Reads in writeToParcel's order: the int status code first, then four strings, then the
     * success byte.
     */
    public CoreIpgCallbackModel(Parcel in) {
        statusCode = in.readInt();
        transactionId = in.readString();
        orderId = in.readString();
        returnAmount = in.readString();
        returnRrn = in.readString();
        // Any non-zero byte is true; only 1 or 0 is written.
        success = in.readByte() != 0;
    }

    public static final Creator<CoreIpgCallbackModel> CREATOR = new Creator<CoreIpgCallbackModel>() {
        @Override
        public CoreIpgCallbackModel createFromParcel(Parcel in) {
            return new CoreIpgCallbackModel(in);
        }

        @Override
        public CoreIpgCallbackModel[] newArray(int size) {
            return new CoreIpgCallbackModel[size];
        }
    };

    public int getStatusCode() {
        return statusCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getReturnRrn() {
        return returnRrn;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Lets the result be marked after reading; writeToParcel carries the new value.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(returnAmount);
        dest.writeString(returnRrn);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
    }
}
