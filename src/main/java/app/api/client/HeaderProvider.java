/*
 * Holds the API key and builds the request header list: a JSON content type plus the key itself.
 */
package app.api.client;

import app.payment.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class HeaderProvider {
    public final String apiKey;

    public HeaderProvider(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * A new list is built on each call, so a caller that changes it does not affect later calls.
     */
    public List<StringPair> headers() {
        List<StringPair> strings = new ArrayList<>();
        strings.add(new StringPair("Content-Type", "application/json"));
        strings.add(new StringPair("api-key", apiKey));
        return strings;
    }

}
