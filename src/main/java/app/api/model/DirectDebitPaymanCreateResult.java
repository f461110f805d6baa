/*
 * Carries the response to creating a payman, a PaymanUrl under "result_directdebit_payman_create",
 * alongside the BaseResult status. Both are parcelled with the status first.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class DirectDebitPaymanCreateResult extends BaseResult {
    @SerializedName("result_directdebit_payman_create")
    public PaymanUrl paymanCreate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(paymanCreate, flags);
    }

    public static final Creator<DirectDebitPaymanCreateResult> CREATOR = new Creator<DirectDebitPaymanCreateResult>() {
        @Override
        public DirectDebitPaymanCreateResult createFromParcel(Parcel in) {
            return new DirectDebitPaymanCreateResult(in);
        }

        @Override
        public DirectDebitPaymanCreateResult[] newArray(int size) {
            return new DirectDebitPaymanCreateResult[size];
        }
    };

    /**
     * super(in) has to run first so the payload is read from the position where writeToParcel put
     * it. PaymanUrl's class loader is used to locate its CREATOR.
     */
    public DirectDebitPaymanCreateResult(Parcel in) {
        super(in);
        paymanCreate = in.readParcelable(PaymanUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
