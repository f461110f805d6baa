package app.sdk.core.net.request;

import app.lib.core.common.utils.JsonConverter;

/**
 * Builds the JSON engine that request bodies and answers go through.
 */
public class JsonConverterBuilder {
    /**
     * Each call builds a new engine, so callers share no state.
     */
    public JsonConverter build() {
        return new JsonConverter();
    }
}
