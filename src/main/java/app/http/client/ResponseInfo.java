/*
 * Response metadata type constructed from a UrlBuilder holding one URL string.
 */
package app.http.client;

public class ResponseInfo {
    @SuppressWarnings("WeakerAccess")
    public static class UrlBuilder {
        public String url;
    }

    public ResponseInfo(UrlBuilder builder) {
        String url = builder.url;
    }
}
