package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CorePublishModel;
import ir.lornelix.core.types.CoreHillaErrorType;

/**
 * Callback for a publish info request; exactly one of the two methods reports the outcome.
 */
public interface CoreLorneLixPublishInfoListener {
    void onResult(CorePublishModel publishModel);
    /**
     * Called instead of onResult; error is the message and errorType its CoreHillaErrorType value.
     */
    void onFailed(String error, @CoreHillaErrorType int errorType);
}
