/*
 * Request body for starting a payment: amount and order id as longs, plus mobile, description,
 * package name, additional data, package and SDK version strings, and a sku. Gson sends each field
 * under its snake_case key. The Parcelable form writes and reads the nine fields in constructor
 * order.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest implements Parcelable {

    @SerializedName("amount")
    public long amount;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("description")
    public String description;
    @SerializedName("order_id")
    public long orderId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("additional_data")
    public String additionalData;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("sku")
    public String sku;

    /**
     * There are nine positional parameters, two long and seven String. amount and orderId are both
     * long, so swapping them is not caught at compile time.
     */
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
        // amount and orderId are written with writeLong, so the reader must call readLong at the
        // first and fourth positions. Reading an int there would misalign every later field.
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
