/*
 * Result wrapper that holds the terminal data (banks, terminal and labels) under the
 * result_vdd_terminal_info key, alongside the inherited status.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TerminalInfoResult extends BaseResult {

    @SerializedName("result_vdd_terminal_info")
    public BankTerminalData terminalInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        // The nested data is written as a single Parcelable after the status and is rebuilt with
        // its own class loader. Its internal field order is handled by its own class.
        dest.writeParcelable(terminalInfo, flags);
    }

    public TerminalInfoResult(Parcel in) {
        super(in);
        this.terminalInfo = in.readParcelable(BankTerminalData.class.getClassLoader());
    }

    public static final Creator<TerminalInfoResult> CREATOR = new Creator<TerminalInfoResult>() {
        @Override
        public TerminalInfoResult createFromParcel(Parcel source) {
            return new TerminalInfoResult(source);
        }

        @Override
        public TerminalInfoResult[] newArray(int size) {
            return new TerminalInfoResult[size];
        }
    };
}
