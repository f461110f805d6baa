/*
 * Holds a publish response. Gson fills publishModel from the result_publish JSON key, and the
 * object travels as an Android Parcel together with the status inherited from BaseResult.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CorePublishModel;

public class PublishResult extends BaseResult {

    @SerializedName("result_publish")
    public CorePublishModel publishModel;

    public PublishResult(Parcel in) {
        super(in);
        // Read after super(in) to mirror writeToParcel, which writes status first and the model
        // second. A null model written there comes back as null here.
        publishModel = in.readParcelable(CorePublishModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<PublishResult> CREATOR = new Parcelable.Creator<PublishResult>() {
        @Override
        public PublishResult createFromParcel(Parcel in) {
            return new PublishResult(in);
        }

        @Override
        public PublishResult[] newArray(int size) {
            return new PublishResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(status, i);
        parcel.writeParcelable(publishModel, i);
    }
}
