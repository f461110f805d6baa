/*
 * Result wrapper that exposes a report model under the result_report_cid_amount key. Its only
 * constructor is protected and passes null to the base constructor.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;

public class ReportResult extends BaseResult {

    @SerializedName("result_report_cid_amount")
    public CoreHillaVasReportModel report;

    protected ReportResult() {
        super(null);
    }
}
