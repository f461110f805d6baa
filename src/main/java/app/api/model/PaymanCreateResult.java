/*
 * Result wrapper whose payload is a PaymanUrl under the result_vdd_payman_create key. It inherits
 * the status field from BaseResult.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class PaymanCreateResult extends BaseResult {

    @SerializedName("result_vdd_payman_create")
    public PaymanUrl paymanCreate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited status is written first and the payload second. The Parcel constructor
        // reads the payload after super(in), so both sides must keep this order.
        dest.writeParcelable(status, flags);
        dest.writeParcelable(paymanCreate, flags);
    }

    public PaymanCreateResult(Parcel in) {
        super(in);
        this.paymanCreate = in.readParcelable(PaymanUrl.class.getClassLoader());
    }

    public static final Creator<PaymanCreateResult> CREATOR = new Creator<PaymanCreateResult>() {
        @Override
        public PaymanCreateResult createFromParcel(Parcel source) {
            return new PaymanCreateResult(source);
        }

        @Override
        public PaymanCreateResult[] newArray(int size) {
            return new PaymanCreateResult[size];
        }
    };
}
