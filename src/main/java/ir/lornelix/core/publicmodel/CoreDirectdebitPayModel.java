package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A payment from a mandate: its transaction, order, amount, terminal and bank.
 */
public class CoreDirectdebitPayModel implements Parcelable {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("order_id")
    public String orderId;
    /**
     * Kept as a string; Gson also accepts a JSON number here.
     */
    @SerializedName("amount")
    public String transactionAmount;
    @SerializedName("terminal")
    public CoreTerminalModel terminal;
    @SerializedName("bank")
    public CoreBankModel bank;
    @SerializedName("success")
    public boolean success;

    public CoreDirectdebitPayModel(String transactionId, String orderId, String transactionAmount, CoreTerminalModel terminal, CoreBankModel bank, boolean success) {
        this.transactionId = transactionId;
        this.orderId = orderId;
        this.transactionAmount = transactionAmount;
        this.terminal = terminal;
        this.bank = bank;
        this.success = success;
    }

    /**
     * Field order must match writeToParcel: three strings, terminal, bank, then the success byte.
     */
    public CoreDirectdebitPayModel(Parcel in) {
        transactionId = in.readString();
        orderId = in.readString();
        transactionAmount = in.readString();
        // Nested models are read with their own class loader so their CREATOR is found; a null
        // written comes back null.
        terminal = in.readParcelable(CoreTerminalModel.class.getClassLoader());
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        success = in.readByte() != 0;
    }

    public static final Creator<CoreDirectdebitPayModel> CREATOR = new Creator<CoreDirectdebitPayModel>() {
        @Override
        public CoreDirectdebitPayModel createFromParcel(Parcel in) {
            return new CoreDirectdebitPayModel(in);
        }

        @Override
        public CoreDirectdebitPayModel[] newArray(int size) {
            return new CoreDirectdebitPayModel[size];
        }
    };

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public CoreTerminalModel getTerminal() {
        return terminal;
    }

    public CoreBankModel getBank() {
        return bank;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(transactionAmount);
        // flags pass on to the nested models, for example PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(terminal, flags);
        dest.writeParcelable(bank, flags);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
    }
}
