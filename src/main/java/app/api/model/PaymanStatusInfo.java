/*
 * Status view of a payman. It uses the same JSON keys as the fuller payman details but has no bank
 * entry. It is Parcelable with a fixed write order: trace id, amount, two int limits, two long
 * dates, code, id and the status byte. It holds only strings and primitives, so reading it needs
 * no class loader.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanStatusInfo implements Parcelable {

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
        dest.writeString(this.paymanId);
        // Status is written as a single byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public PaymanStatusInfo(Parcel in) {
        this.traceId = in.readString();
        this.amount = in.readString();
        this.dailyLimit = in.readInt();
        this.monthlyLimit = in.readInt();
        this.dateStart = in.readLong();
        this.dateEnd = in.readLong();
        this.paymanCode = in.readString();
        this.paymanId = in.readString();
        this.status = in.readByte() != 0;
    }

    public static final Creator<PaymanStatusInfo> CREATOR = new Creator<PaymanStatusInfo>() {
        @Override
        public PaymanStatusInfo createFromParcel(Parcel source) {
            return new PaymanStatusInfo(source);
        }

        @Override
        public PaymanStatusInfo[] newArray(int size) {
            return new PaymanStatusInfo[size];
        }
    };
}
