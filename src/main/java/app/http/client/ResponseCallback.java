package app.http.client;

/**
 * onError receives the thrown error and a category string, such as "Network",
 * "NoInternetConnection" or "ServerDown".
 */
public interface ResponseCallback<T> {
    void onSuccess(ApiResponse<T> response);
    void onError(Throwable error, String errorMsg);
}
