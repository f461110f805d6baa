/*
 * Response payload holding a payman code and a payman URL read from JSON. It is Parcelable, with
 * the code written and read before the URL.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymanUrl implements Parcelable {

    @SerializedName("payman_code")
    public String paymanCode;
    @SerializedName("payman_url")
    public String paymanUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the URL before the code would swap the two on read, because the reader takes the
        // code first.
        dest.writeString(this.paymanCode);
        dest.writeString(this.paymanUrl);
    }

    public PaymanUrl(Parcel in) {
        this.paymanCode = in.readString();
        this.paymanUrl = in.readString();
    }

    public static final Parcelable.Creator<PaymanUrl> CREATOR = new Parcelable.Creator<PaymanUrl>() {
        @Override
        public PaymanUrl createFromParcel(Parcel source) {
            return new PaymanUrl(source);
        }

        @Override
        public PaymanUrl[] newArray(int size) {
            return new PaymanUrl[size];
        }
    };
}
