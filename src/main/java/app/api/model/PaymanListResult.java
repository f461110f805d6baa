/*
 * Holds the list of PaymanInfo entries under "result_directdebit_payman_list" beside the
 * BaseResult status. Both are parcelled with the status first and the list second.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymanListResult extends BaseResult {
    @SerializedName("result_directdebit_payman_list")
    public List<PaymanInfo> paymanList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeTypedList(paymanList);
    }

    public static final Creator<PaymanListResult> CREATOR = new Creator<PaymanListResult>() {
        @Override
        public PaymanListResult createFromParcel(Parcel in) {
            return new PaymanListResult(in);
        }

        @Override
        public PaymanListResult[] newArray(int size) {
            return new PaymanListResult[size];
        }
    };

    public PaymanListResult(Parcel in) {
        super(in);
        // Runs after super(in). Each PaymanInfo is rebuilt by its CREATOR, and a list written as
        // null reads back as null, not as an empty list.
        paymanList = in.createTypedArrayList(PaymanInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
