/*
 * Callback pair for a report request: onResult receives the report model, and onFailed receives a
 * message and a CoreHillaErrorType code.
 */
package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;
import ir.lornelix.core.types.CoreHillaErrorType;

public interface CoreLorneLixVasReportListener {
    void onResult(CoreHillaVasReportModel reportVas);
    void onFailed(String error, @CoreHillaErrorType int errorType);
}
