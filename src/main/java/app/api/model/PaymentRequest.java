package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.core.net.request.json.JsonKey;

/**
 * Payment request. The amount and order id are longs, everything else is a string, and the
 * versions are passed in by the caller.
 */
public class PaymentRequest implements Parcelable {

    @JsonKey("amount")
    public long amount;
    @JsonKey("mobile")
    public String mobile;
    @JsonKey("description")
    public String description;
    @JsonKey("order_id")
    public long orderId;
    @JsonKey("package_name")
    public String packageName;
    @JsonKey("additional_data")
    public String additionalData;
    @JsonKey("package_version")
    public String packageVersion;
    @JsonKey("sdk_version")
    public String sdkVersion;
    @JsonKey("sku")
    public String sku;

    public PaymentRequest(long amount, String mobile, String description, long orderId, String packageName, String additionalData, String packageVersion, String sdkVersion, String sku) {
        this.amount = amount;
        this.mobile = mobile;
        this.description = description;
        this.orderId = orderId;
        this.packageName = packageName;
        this.additionalData = additionalData;
        this.packageVersion = packageVersion;
        this.sdkVersion = sdkVersion;
        this.sku = sku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.amount);
        dest.writeString(this.mobile);
        dest.writeString(this.description);
        dest.writeLong(this.orderId);
        dest.writeString(this.packageName);
        dest.writeString(this.additionalData);
        dest.writeString(this.packageVersion);
        dest.writeString(this.sdkVersion);
        dest.writeString(this.sku);
    }

    public PaymentRequest(Parcel in) {
        this.amount = in.readLong();
        this.mobile = in.readString();
        this.description = in.readString();
        this.orderId = in.readLong();
        this.packageName = in.readString();
        this.additionalData = in.readString();
        this.packageVersion = in.readString();
        this.sdkVersion = in.readString();
        this.sku = in.readString();
    }

    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel source) {
            return new PaymentRequest(source);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };
}
