package app.http.client;

/**
 * Receives the connectivity check that runs after a request fails with a network error, and
 * reports a category to the original request's callback.
 */
public class ConnectivityCheckCallback implements ResponseCallback<String> {

    /**
     * Holds the failed request's callback and its stored error. Both outcomes report that same
     * error; only the category text differs.
     */
    public final HttpClient.PostHandler parent;

    public ConnectivityCheckCallback(HttpClient.PostHandler parent) {
        this.parent = parent;
    }

    /**
     * The check itself could not reach the public host, so the device has no connection.
     */
    @Override
    public void onError(Throwable error, String errorMsg) {
        parent.callback.onError(parent.error, "NoInternetConnection");
    }

    /**
     * The public host answered, so the connection works and the failure lies with the API server.
     * Any reply counts, because get reports success for every status code.
     */
    @Override
    public void onSuccess(ApiResponse<String> response) {
        parent.callback.onError(parent.error, "ServerDown");
    }
}
