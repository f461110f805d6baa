package app.http.serialization;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request body to the connection's stream.
 */
public interface BodySerializer {
    /**
     * An IOException thrown here is logged by HttpClient and ends the request.
     */
    void write(Object data, OutputStream out) throws IOException;
}
