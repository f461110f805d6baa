package app.lib.core.common.utils;

import app.http.serialization.ConversionException;
import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The SDK's JSON engine: Gson, with each field under the key its SerializedName gives.
 */
public class JsonConverter {
    public final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Gives null for text that does not parse into the type.
     */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return convert(json, type);
        } catch (ConversionException e) {
            return null;
        }
    }

    /**
     * Gson's parse failures are wrapped, so ErrorClassifier reports them as ParseJson.
     */
    public <T> T convert(String json, Class<T> type) throws ConversionException {
        try {
            // Gson returns null for null or empty text without throwing, so an empty reply gives
            // null, not an error.
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ConversionException(e);
        }
    }
}
