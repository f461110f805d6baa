package ir.lornelix.core.publicmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.core.net.request.json.JsonKey;

/**
 * A bank: its id, title, image (a drawable name) and name.
 */
public class CoreBankModel implements Parcelable {
    @JsonKey("id")
    public String id;
    @JsonKey("title")
    public String title;
    @JsonKey("image")
    public String image;
    @JsonKey("name")
    public String name;

    public CoreBankModel(String id, String title, String image, String name) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.name = name;
    }

    public CoreBankModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        name = in.readString();
    }

    public static final Creator<CoreBankModel> CREATOR = new Creator<CoreBankModel>() {
        @Override
        public CoreBankModel createFromParcel(Parcel in) {
            return new CoreBankModel(in);
        }

        @Override
        public CoreBankModel[] newArray(int size) {
            return new CoreBankModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(name);
    }
}
