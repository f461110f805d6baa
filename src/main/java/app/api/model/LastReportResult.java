/*
 * Holds the list of last-report entries returned under "result_report_cid_amount_last" plus the
 * BaseResult status. Both move through a Parcel in status-then-list order.
 */
package app.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;

import java.util.List;

public class LastReportResult extends BaseResult {
    @SerializedName("result_report_cid_amount_last")
    public List<CoreHillaIpgLastReportModel> reportList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeTypedList(reportList);
    }

    public static final Creator<LastReportResult> CREATOR = new Creator<LastReportResult>() {
        @Override
        public LastReportResult createFromParcel(Parcel in) {
            return new LastReportResult(in);
        }

        @Override
        public LastReportResult[] newArray(int size) {
            return new LastReportResult[size];
        }
    };

    public LastReportResult(Parcel in) {
        super(in);
        // createTypedArrayList builds each entry with the element type's CREATOR. A list that
        // writeTypedList wrote as null comes back null, and an empty list comes back empty.
        reportList = in.createTypedArrayList(CoreHillaIpgLastReportModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
