package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A verified payment: its transaction, order, card, terminal and bank.
 */
public class CoreTransactionVerifyModel implements Parcelable {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("order_id")
    public String orderId;
    /**
     * card is text as received; no masking or formatting happens here.
     */
    @SerializedName("card")
    public String card;
    @SerializedName("terminal")
    public CoreTerminalModel terminal;
    @SerializedName("bank")
    public CoreBankModel bank;
    @SerializedName("success")
    public boolean success;

    public CoreTransactionVerifyModel(String transactionId, String orderId, String card, CoreTerminalModel terminal, CoreBankModel bank, boolean success) {
        this.transactionId = transactionId;
        this.orderId = orderId;
        this.card = card;
        this.terminal = terminal;
        this.bank = bank;
        this.success = success;
    }

    /**
     * Field order mirrors writeToParcel: three strings, terminal, bank, then the success byte;
     * change both together.
     */
    public CoreTransactionVerifyModel(Parcel in) {
        transactionId = in.readString();
        orderId = in.readString();
        card = in.readString();
        // Nested models load through their own class loader; a null written comes back null.
        terminal = in.readParcelable(CoreTerminalModel.class.getClassLoader());
        bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        // Any non-zero byte is true; only 1 or 0 is written.
        success = in.readByte() != 0;
    }

    public static final Creator<CoreTransactionVerifyModel> CREATOR = new Creator<CoreTransactionVerifyModel>() {
        @Override
        public CoreTransactionVerifyModel createFromParcel(Parcel in) {
            return new CoreTransactionVerifyModel(in);
        }

        @Override
        public CoreTransactionVerifyModel[] newArray(int size) {
            return new CoreTransactionVerifyModel[size];
        }
    };

    public CoreTerminalModel getTerminal() {
        return terminal;
    }

    public CoreBankModel getBank() {
        return bank;
    }

    public String getCard() {
        return card;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Changes only this object; writeToParcel carries the new value on.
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
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(card);
        dest.writeParcelable(terminal, flags);
        dest.writeParcelable(bank, flags);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
    }
}
