package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Labels of the mandate form that the terminal info gives.
 */
public class FormLabels implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("bank_selection_label")
    public String bankSelectionLabel;
    @SerializedName("form_title")
    public String formTitle;
    @SerializedName("service_info")
    public String serviceInfo;
    @SerializedName("info_url")
    public String infoUrl;
    @SerializedName("price")
    public String price;

    /**
     * Strings are read by position, in the order writeToParcel writes them. Swapping two lines
     * here or there would swap values with no error.
     */
    public FormLabels(Parcel in) {
        title = in.readString();
        bankSelectionLabel = in.readString();
        formTitle = in.readString();
        serviceInfo = in.readString();
        infoUrl = in.readString();
        price = in.readString();
    }

    public static final Creator<FormLabels> CREATOR = new Creator<FormLabels>() {
        @Override
        public FormLabels createFromParcel(Parcel in) {
            return new FormLabels(in);
        }

        @Override
        public FormLabels[] newArray(int size) {
            return new FormLabels[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (title, bank label, form title, service info, info URL, price) must match the
        // constructor.
        dest.writeString(title);
        dest.writeString(bankSelectionLabel);
        dest.writeString(formTitle);
        dest.writeString(serviceInfo);
        dest.writeString(infoUrl);
        dest.writeString(price);
    }
}
