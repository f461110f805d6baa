package app.http.client;

/**
 * onError receives the thrown error and a category string, such as "Network",
 * "NoInternetConnection" or "ServerDown". Callers answer either onSuccess/onError or
 * onResponse/onFailure: the client calls the first pair, which hands on to the second.
 */
public interface ResponseCallback<T> {
    default void onSuccess(ApiResponse<T> response) {
        onResponse(response);
    }

    default void onError(Throwable error, String errorMsg) {
        onFailure(error, errorMsg);
    }

    default void onResponse(ApiResponse<T> response) {
    }

    default void onFailure(Throwable error, String errorMsg) {
    }
}
