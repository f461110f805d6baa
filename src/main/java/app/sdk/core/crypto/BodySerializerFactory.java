package app.sdk.core.crypto;

import app.conversion.DefaultBodySerializer;
import app.lib.core.common.utils.JsonConverter;

/**
 * Wraps a JSON engine as the body serializer of the HTTP client. Bodies are plain JSON.
 */
public class BodySerializerFactory {
    /**
     * Each call gives a new serializer around the converter it is handed.
     */
    public static DefaultBodySerializer create(JsonConverter converter) {
        return new DefaultBodySerializer(converter);
    }
}
