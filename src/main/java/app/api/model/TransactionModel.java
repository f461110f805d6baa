/*
 * Describes one transaction: ids, URL, terminal, amount, mobile, wage and description as strings,
 * plus four flags for mpl, ipg, wallet and direct debit. Gson fills it from the annotated keys.
 * The Parcel constructor rebuilds it from writeToParcel's output, which puts the eight strings
 * first and then the four flags as single bytes. The getters return fields that are also public.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionModel implements Parcelable {
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("transaction_url")
    public String transactionUrl;
    @SerializedName("terminal_title")
    public String terminalTitle;
    @SerializedName("terminal_id")
    public String terminalId;
    /**
     * The amount is a string, not a number, so it passes through Gson and the Parcel exactly as
     * received.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("wage")
    public String wage;
    @SerializedName("description")
    public String description;
    @SerializedName("mpl")
    public boolean mpl;
    @SerializedName("ipg")
    public boolean ipg;
    @SerializedName("wallet")
    public boolean wallet;
    @SerializedName("directdebit")
    public boolean directDebit;

    /**
     * Reads the strings in the order they were written, then one byte per flag. Any nonzero byte
     * counts as true, so a flag written as 1 reads back true and one written as 0 reads back
     * false.
     */
    public TransactionModel(Parcel in) {
        transactionId = in.readString();
        transactionUrl = in.readString();
        terminalTitle = in.readString();
        terminalId = in.readString();
        amount = in.readString();
        mobile = in.readString();
        wage = in.readString();
        description = in.readString();
        mpl = in.readByte() != 0;
        ipg = in.readByte() != 0;
        wallet = in.readByte() != 0;
        directDebit = in.readByte() != 0;
    }

    public static final Creator<TransactionModel> CREATOR = new Creator<TransactionModel>() {
        @Override
        public TransactionModel createFromParcel(Parcel in) {
            return new TransactionModel(in);
        }

        @Override
        public TransactionModel[] newArray(int size) {
            return new TransactionModel[size];
        }
    };

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalTitle() {
        return terminalTitle;
    }

    public String getTransactionUrl() {
        return transactionUrl;
    }

    public boolean isDirectDebit() {
        return directDebit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isIpg() {
        return ipg;
    }

    public boolean isMpl() {
        return mpl;
    }

    public boolean isWallet() {
        return wallet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(transactionUrl);
        dest.writeString(terminalTitle);
        dest.writeString(terminalId);
        dest.writeString(amount);
        dest.writeString(mobile);
        dest.writeString(wage);
        dest.writeString(description);
        // Booleans are stored as bytes here, with true written as 1 and false as 0. The four bytes
        // must stay in the order mpl, ipg, wallet, directDebit to match the reads.
        dest.writeByte((byte) (mpl ? 1 : 0));
        dest.writeByte((byte) (ipg ? 1 : 0));
        dest.writeByte((byte) (wallet ? 1 : 0));
        dest.writeByte((byte) (directDebit ? 1 : 0));
    }
}
