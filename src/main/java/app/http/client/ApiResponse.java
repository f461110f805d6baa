/*
 * Immutable result of an HTTP call: status code, message, protocol, URL info, decoded body and
 * headers. Instances come from a ResponseBuilder through the first constructor, or from the
 * success and error factories. Each factory fills a builder, builds once, then copies that result
 * through the second constructor with the same body. Both factories set protocol to "http/1.1" and
 * leave headers null.
 */
package app.http.client;

import app.payment.model.StringPair;

import java.util.List;

public final class ApiResponse<T> {
    /**
     * Server-defined status indicate success or failure of the submitted request.
     */
    public final int code;
    /**
     * Status message of the response.
     */
    public final String message;
    public final String protocol;
    public final ResponseInfo info;
    public final T body;
    public final List<StringPair> headers;

    public ApiResponse(ResponseBuilder<T> builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.protocol = builder.protocol;
        this.info = builder.info;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    static <T> ApiResponse<T> error(int code, String message, T body, String url) {
        ResponseBuilder<T> builder = new ResponseBuilder<>();
        builder.body = body;
        builder.code = code;
        // A null message, for example when the server sends no reason phrase, is replaced by a
        // fixed marker text, so message is never null on this path.
        builder.message = message == null ? "HillaRestResponse.error()" : message;
        builder.protocol = "http/1.1";
        ResponseInfo.UrlBuilder infoBuilder = new ResponseInfo.UrlBuilder();
        infoBuilder.url = url;
        builder.info = new ResponseInfo(infoBuilder);
        return new ApiResponse<>(new ApiResponse<>(builder), body);
    }

    public static <T> ApiResponse<T> success(int code, String url, T body) {
        ResponseBuilder<T> builder = new ResponseBuilder<>();
        builder.body = body;
        builder.code = code;
        builder.message = "HillaRestResponse.success()";
        builder.protocol = "http/1.1";
        ResponseInfo.UrlBuilder infoBuilder = new ResponseInfo.UrlBuilder();
        infoBuilder.url = url;
        builder.info = new ResponseInfo(infoBuilder);
        return new ApiResponse<>(new ApiResponse<>(builder), body);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ResponseBuilder<K> {
        public int code;
        public String message;
        public String protocol;
        public ResponseInfo info;
        public List<StringPair> headers;
        public K body;
    }

    /**
     * Copies every field from response except body, which comes from the argument. headers refers
     * to the same list object as in response.
     */
    public ApiResponse(ApiResponse<T> response, T body) {
        this.code = response.code;
        this.message = response.message;
        this.protocol = response.protocol;
        this.info = response.info;
        this.body = body;
        this.headers = response.headers;
    }

}
