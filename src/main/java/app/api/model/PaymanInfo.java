/*
 * Details of one payman as returned in JSON: trace id, amount, daily and monthly limits, start and
 * end dates as longs, code, bank, id and a boolean status. It is Parcelable, with the bank nested
 * as its own Parcelable and the boolean packed into a byte. writeToParcel and the Parcel
 * constructor use the same field order and must keep it.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreBankModel;

public class PaymanInfo implements Parcelable {

    @SerializedName("trace_id")
    public String traceId;
    @SerializedName("amount")
    public String amount;
    @SerializedName("daily")
    public int dailyLimit;
    @SerializedName("monthly")
    public int monthlyLimit;
    @SerializedName("date_start")
    public long dateStart;
    @SerializedName("date_end")
    public long dateEnd;
    @SerializedName("payman_code")
    public String paymanCode;
    @SerializedName("bank")
    public CoreBankModel bank;
    @SerializedName("payman_id")
    public String paymanId;
    @SerializedName("status")
    public boolean status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.traceId);
        dest.writeString(this.amount);
        dest.writeInt(this.dailyLimit);
        dest.writeInt(this.monthlyLimit);
        dest.writeLong(this.dateStart);
        dest.writeLong(this.dateEnd);
        dest.writeString(this.paymanCode);
        // writeParcelable records the bank's type, so readParcelable can rebuild it with the given
        // class loader. A null bank comes back as null.
        dest.writeParcelable(this.bank, flags);
        dest.writeString(this.paymanId);
        // true is stored as 1 and false as 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public PaymanInfo(Parcel in) {
        this.traceId = in.readString();
        this.amount = in.readString();
        this.dailyLimit = in.readInt();
        this.monthlyLimit = in.readInt();
        this.dateStart = in.readLong();
        this.dateEnd = in.readLong();
        this.paymanCode = in.readString();
        this.bank = in.readParcelable(CoreBankModel.class.getClassLoader());
        this.paymanId = in.readString();
        this.status = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PaymanInfo> CREATOR = new Parcelable.Creator<PaymanInfo>() {
        @Override
        public PaymanInfo createFromParcel(Parcel source) {
            return new PaymanInfo(source);
        }

        @Override
        public PaymanInfo[] newArray(int size) {
            return new PaymanInfo[size];
        }
    };
}
