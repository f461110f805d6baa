package app.http.serialization;

/**
 * A server answer or a request body that is not the JSON of its model.
 */
public class ConversionException extends RuntimeException {
    /**
     * Unchecked, so it passes through callers of convert. ErrorClassifier maps it to ParseJson.
     */
    public ConversionException(Throwable cause) {
        super(cause);
    }
}
