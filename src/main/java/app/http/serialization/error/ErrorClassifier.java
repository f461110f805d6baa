package app.http.serialization.error;

import app.http.serialization.ConversionException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Names the category of a failed request, one of the CoreHillaErrorType names.
 */
public class ErrorClassifier {
    public static String classify(Throwable error) {
        // Order matters: SocketTimeoutException is an IOException, so the Timeout test must come
        // before Network.
        if (error instanceof SocketTimeoutException) {
            return "Timeout";
        } else if (error instanceof IOException) {
            return "Network";
        } else if (error instanceof ConversionException) {
            return "ParseJson";
        } else if (error instanceof IllegalArgumentException) {
            return "InvalidParams";
        } else if (error instanceof NullPointerException) {
            return "NullObjects";
        }
        // Any other throwable, including null, falls through to here.
        return "Unknown";
    }
}
