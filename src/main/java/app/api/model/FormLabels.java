package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.core.net.request.json.JsonKey;

/**
 * Labels of the mandate form that the terminal info gives.
 */
public class FormLabels implements Parcelable {
    @JsonKey("title")
    public String title;
    @JsonKey("bank_selection_label")
    public String bankSelectionLabel;
    @JsonKey("form_title")
    public String formTitle;
    @JsonKey("service_info")
    public String serviceInfo;
    @JsonKey("info_url")
    public String infoUrl;
    @JsonKey("price")
    public String price;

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
        dest.writeString(title);
        dest.writeString(bankSelectionLabel);
        dest.writeString(formTitle);
        dest.writeString(serviceInfo);
        dest.writeString(infoUrl);
        dest.writeString(price);
    }
}
