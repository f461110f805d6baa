package app.conversion;

import app.http.serialization.BodySerializer;
import app.lib.core.common.utils.JsonConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes request bodies as JSON and reads answers with the same converter.
 */
public class DefaultBodySerializer implements BodySerializer {
    /**
     * HttpClient casts to this class and reads converter to decode replies from another package,
     * so the field stays public.
     */
    public final JsonConverter converter;

    public DefaultBodySerializer(JsonConverter converter) {
        this.converter = converter;
    }

    @Override
    public void write(Object data, OutputStream out) throws IOException {
        // Sent as UTF-8 bytes. The stream is flushed but not closed here.
        out.write(converter.toJson(data).getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
