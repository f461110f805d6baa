package app.lib.core.common.utils;

import app.http.serialization.ConversionException;
import app.sdk.core.net.request.json.JsonKey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * The SDK's JSON engine: Gson, with each field under the key its JsonKey gives.
 */
public class JsonConverter {
    public final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(JsonKey.class)
                    ? field.getAnnotation(JsonKey.class).value() : field.getName())
            .create();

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

    public <T> T convert(String json, Class<T> type) throws ConversionException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ConversionException(e);
        }
    }
}
