package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.types.CoreHillaErrorType;

/**
 * Receives the results that coreGetPaymentResult reads from the payment screens.
 */
public interface CoreLorneLixSdkListener {
    /**
     * One method per payment screen; each passes its model together with a success flag.
     */
    void paymentResult(CoreIpgCallbackModel ipgCallbackModel, boolean success);

    void verifyResult(CoreTransactionVerifyModel transactionVerifyModel, boolean success);

    void directDebitResult(CoreDirectdebitPayModel directdebitPayModel, boolean success);

    /**
     * Reports a failure instead of a result; errorType takes CoreHillaErrorType values.
     */
    void failed(String errorMessage, @CoreHillaErrorType int errorType);
}
