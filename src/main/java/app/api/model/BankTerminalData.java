/*
 * Gson-mapped data for a terminal lookup: a list of banks, one terminal record and the form labels
 * found under the "sdk" key. The class is also a Parcelable for passing between Android
 * components. writeToParcel and the Parcel constructor handle the fields in the same order (list,
 * terminal, labels) and must stay in step.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.publicmodel.CoreTerminalModel;

import java.util.List;

public class BankTerminalData implements Parcelable {

    @SerializedName("bank")
    public List<CoreBankModel> banks;
    @SerializedName("terminal")
    public CoreTerminalModel terminal;
    @SerializedName("sdk")
    public FormLabels sdk;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList is paired with createTypedArrayList on the read side, which rebuilds each
        // entry through the bank type's CREATOR.
        dest.writeTypedList(this.banks);
        dest.writeParcelable(this.terminal, flags);
        dest.writeParcelable(this.sdk, flags);
    }

    public BankTerminalData(Parcel in) {
        this.banks = in.createTypedArrayList(CoreBankModel.CREATOR);
        this.terminal = in.readParcelable(CoreTerminalModel.class.getClassLoader());
        this.sdk = in.readParcelable(FormLabels.class.getClassLoader());
    }

    public static final Parcelable.Creator<BankTerminalData> CREATOR = new Parcelable.Creator<BankTerminalData>() {
        @Override
        public BankTerminalData createFromParcel(Parcel source) {
            return new BankTerminalData(source);
        }

        @Override
        public BankTerminalData[] newArray(int size) {
            return new BankTerminalData[size];
        }
    };
}
