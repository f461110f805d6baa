/*
 * Blocking HTTP client built on HttpURLConnection, with callback wrappers that run it as a
 * background task. request builds a URL from baseUrl, path and query parameters, sends the
 * configured headers and, for POST, a serialized body. It then reads and decodes the reply into an
 * ApiResponse, whose success or error form depends on the status. get contacts an absolute URL
 * only to learn its status. The async methods hand a PostHandler or GetHandler to HttpRequestTask,
 * which calls execute in the background and later reads the handler's callback and stored error.
 * All calls share the connection field.
 */
package app.http.client;

import app.http.client.async.HttpRequestTask;
import app.http.serialization.ConversionException;
import app.http.serialization.BodySerializer;
import app.api.client.HeaderProvider;
import app.payment.model.MutableStringPair;
import app.conversion.DefaultBodySerializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.SSLPermission;

public class HttpClient {

    public final URL baseUrl;
    public final HeaderProvider headers;

    /**
     * Latest connection opened by request or get. Each call disconnects the previous one first, so
     * a new call ends any earlier exchange on this client.
     */
    public HttpURLConnection connection;

    public final BodySerializer serializer;
    public final String checkUrl;
    public final int readTimeout;
    public final int connectTimeout;

    /**
     * Settings holder whose fields the constructor copies once. Timeouts are in milliseconds, as
     * HttpURLConnection expects, and 0 means no timeout.
     */
    public static final class HttpConfig {
        public URL url;
        public String checkUrl;
        public HttpURLConnection connection;
        public HeaderProvider headers;
        public BodySerializer serializer;
        public int readTimeout;
        public int connectTimeout;
    }

    public HttpClient(HttpConfig baseConfig) {
        this.connection = baseConfig.connection;
        this.baseUrl = baseConfig.url;
        this.headers = baseConfig.headers;
        this.readTimeout = baseConfig.readTimeout;
        this.connectTimeout = baseConfig.connectTimeout;
        this.serializer = baseConfig.serializer;
        this.checkUrl = baseConfig.checkUrl;
    }

    /**
     * Runs on the calling thread and blocks until the reply is read. path is appended as text to
     * baseUrl, so a baseUrl ending in /api and the path /users give …/api/users. Returns null when
     * path or baseUrl is null. Statuses outside 200–299 still return an ApiResponse, built by
     * error, rather than throwing.
     */
    public final <T, Result> ApiResponse<Result> request(String path, Class<Result> returnType, T data, List<MutableStringPair> params, String requestMethodType) throws IOException {
        if (path == null || baseUrl == null) {
            return null;
        }

        if (connection != null) {
            connection.disconnect();
        }
        String url = baseUrl.toString() + path;

        URL targetUrl;
        // Keys are appended as given, values URL-encoded (null as "null"). [(a,1),(b,"x y")]
        // turns "…/users" into "…/users?a=1&b=x+y".
        if (params != null && params.size() > 0) {
            StringBuilder urlParams = new StringBuilder(url + "?");

            for (int i = 0; i < params.size(); i++) {
                if (i != 0) {
                    urlParams.append("&");
                }

                urlParams
                        .append(params.get(i).key)
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(params.get(i).value), "UTF-8"));
            }

            url = urlParams.toString();

            targetUrl = new URL(url);
        } else {
            targetUrl = new URL(url);
        }

        connection = (HttpURLConnection) targetUrl.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        connection.setRequestMethod(requestMethodType);

        // Skips any header whose entry, key or value is null instead of sending it.
        if (connection != null) {
            for (int i = 0; i < headers.headers().size(); i++) {
                if (headers.headers().get(i) != null && headers.headers().get(i).key != null && headers.headers().get(i).value != null) {
                    connection.setRequestProperty(headers.headers().get(i).key, headers.headers().get(i).value);
                }
            }
        }

        // Only POST sends a body. Other methods, PUT included, ignore data.
        if (requestMethodType.equals("POST") && data != null) {
            connection.setDoInput(true);
            connection.setDoOutput(true);

            BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());

            // A serializer failure is logged and ends the request with that error.
            try {
                serializer.write(data, out);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                throw e;
            }
        }

        connection.getPermission().implies(new SSLPermission("test"));

        connection.connect();

        String response;

        try {
            // getInputStream throws for error statuses, so the error stream is read instead. If
            // that also fails, the body is taken as empty text.
            response = readStream(new BufferedInputStream(connection.getInputStream()));
        } catch (Exception e) {
            try {
                response = readStream(new BufferedInputStream(connection.getErrorStream()));
            } catch (Exception e1) {
                response = "";
            }
        }

        // serializer must be a DefaultBodySerializer, or this cast throws ClassCastException.
        final Result resultData = response != null ? ((DefaultBodySerializer) serializer).converter.convert(response, returnType) : null;
        final ApiResponse<Result> result;
        int responseCode = connection.getResponseCode();
        // Example: 201 builds a success response. 404 builds an error response that carries the
        // server's reason phrase and the decoded error body.
        if (responseCode >= 200 && responseCode < 300) {
            result = ApiResponse.success(
                    connection.getResponseCode(),
                    connection.getURL().toString(),
                    resultData
            );
        } else {
            result = ApiResponse.error(
                    connection.getResponseCode(),
                    connection.getResponseMessage(),
                    resultData,
                    connection.getURL().toString()
            );
        }

        return result;
    }

    /**
     * path here is a full URL and is not joined to baseUrl. No configured headers are sent and no
     * body is read. Any status, for example 503, is reported as success with a null body, so only
     * a thrown exception signals failure.
     */
    public final <Result> ApiResponse<Result> get(String path) throws IOException {
        if (path == null) {
            return null;
        }

        if (connection != null) {
            connection.disconnect();
        }
        URL targetUrl = new URL(path);

        connection = (HttpURLConnection) targetUrl.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        connection.setRequestMethod("GET");

        connection.connect();

        // Completes the exchange, so connection failures surface here as an IOException.
        connection.getResponseCode();

        return ApiResponse.success(
                connection.getResponseCode(),
                connection.getURL().toString(),
                null
        );
    }

    /**
     * Lines are joined without separators, so "a\nb" becomes "ab". An IOException partway through
     * is thrown, not the text read so far. The stream is closed either way.
     */
    public final String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * The result reaches responseCallback through GetHandler. HttpRequestTask invokes it on success
     * and on any error.
     */
    public final <Result> void checkConnectivity(ResponseCallback<Result> responseCallback) {
        new HttpRequestTask<>(checkUrl,
                new GetHandler<>(responseCallback)).execute();
    }

    /**
     * Non-blocking form of request. The call runs on the task's executor, and the result or a
     * classified error reaches responseCallback on the main thread.
     */
    public <T, Result> void requestAsync(String path, Class<Result> returnType, T data, List<MutableStringPair> params, String requestMethodType, final ResponseCallback<Result> responseCallback) {
        new HttpRequestTask<T, Result>(path, returnType, data, params, requestMethodType, new PostHandler<T, Result>(responseCallback)).execute();
    }

    /**
     * Adapter that HttpRequestTask uses for request calls. execute runs request in the background
     * and, instead of throwing, keeps the exception in error for onPostExecute to classify. A null
     * return with error set means failure.
     */
    public class PostHandler<T, Result> implements HttpRequestTask.PostCallback<T, Result> {
        // exposes the enclosing client to HttpRequestTask
        public final HttpClient client = HttpClient.this;
        public final ResponseCallback<Result> callback;
        public Throwable error = null;

        PostHandler(ResponseCallback<Result> callback) {
            this.callback = callback;
        }

        public ApiResponse<Result> execute(String path, Class<Result> returnType, T data, List<MutableStringPair> params, String requestMethodType) {
            try {
                return request(path, returnType, data, params, requestMethodType);
            } catch (IOException | IllegalArgumentException | NullPointerException | ConversionException e) {
                e.printStackTrace();
                error = e;
            }

            return null;
        }
    }

    /**
     * Same pattern for get, used by connectivity checks. ConversionException is not caught here
     * because get decodes no body.
     */
    public class GetHandler<Result> implements HttpRequestTask.GetCallback<String> {
        public final ResponseCallback<Result> callback;
        public Throwable error = null;

        GetHandler(ResponseCallback<Result> callback) {
            this.callback = callback;
        }

        public ApiResponse<String> execute(String url) {
            try {
                return get(url);
            } catch (IOException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                error = e;
            }

            return null;
        }
    }

}
