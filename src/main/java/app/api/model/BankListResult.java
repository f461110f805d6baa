/*
 * Wraps a server response that holds the direct-debit bank list next to the status inherited from
 * BaseResult, and carries both across a Parcel. writeToParcel writes the status first and the list
 * second, so the Parcel constructor lets super(in) consume what the status write produced before
 * it reads the list.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreBankModel;

import java.util.List;

public class BankListResult extends BaseResult {
    @SerializedName("result_directdebit_bank_list")
    public List<CoreBankModel> bankList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeTypedList(bankList);
    }

    public static final Creator<BankListResult> CREATOR = new Creator<BankListResult>() {
        @Override
        public BankListResult createFromParcel(Parcel in) {
            return new BankListResult(in);
        }

        @Override
        public BankListResult[] newArray(int size) {
            return new BankListResult[size];
        }
    };

    public BankListResult(Parcel in) {
        super(in);
        bankList = in.createTypedArrayList(CoreBankModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
