package app.api.model;

import android.os.Parcel;

import app.sdk.core.net.request.json.JsonKey;

/**
 * Result carrying one payman creation model on top of the base result.
 */
public class PaymanCreateResult2 extends BaseResult {
    @JsonKey("result_directdebit_payman_create")
    public PaymanUrl paymanCreate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeParcelable(paymanCreate, flags);
    }

    public static final Creator<PaymanCreateResult2> CREATOR = new Creator<PaymanCreateResult2>() {
        @Override
        public PaymanCreateResult2 createFromParcel(Parcel in) {
            return new PaymanCreateResult2(in);
        }

        @Override
        public PaymanCreateResult2[] newArray(int size) {
            return new PaymanCreateResult2[size];
        }
    };

    /**
     * super(in) must read the base result first. The model's class loader is then used to rebuild
     * paymanCreate.
     */
    public PaymanCreateResult2(Parcel in) {
        super(in);
        paymanCreate = in.readParcelable(PaymanUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
