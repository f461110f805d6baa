package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;
import ir.lornelix.core.types.CoreHillaErrorType;

import java.util.List;

/**
 * Callback for the last payments request; exactly one of the two methods reports the outcome.
 */
public interface CoreLorneLixIpgReportListListener {
    void onResult(List<CoreHillaIpgLastReportModel> reportList);
    /**
     * Called instead of onResult; errorType takes CoreHillaErrorType values.
     */
    void onFailed(String error, @CoreHillaErrorType int errorType);
}
