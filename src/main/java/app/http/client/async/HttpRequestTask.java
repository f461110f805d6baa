/*
 * Background task that performs one HttpClient call and sends its outcome to the caller's callback
 * on the main thread. The first constructor carries a full request for a PostHandler; the second
 * carries only a URL for a GetHandler. doInBackground calls the handler's execute, and
 * onPostExecute reads the returned response or the handler's stored error. A request that fails
 * with a network error first triggers a connectivity check, and the check's result becomes the
 * reported error.
 */
package app.http.client.async;

import app.http.client.ApiResponse;
import app.http.client.HttpClient;
import app.http.client.ConnectivityCheckCallback;
import app.payment.model.MutableStringPair;
import app.http.serialization.error.ErrorClassifier;

import java.util.List;

public class HttpRequestTask<T, Result> extends BackgroundTask<Void, Void, ApiResponse<Result>> {

    // Implemented by HttpClient.PostHandler, which this task casts to.
    public interface PostCallback<T, R> {
    }

    // Implemented by HttpClient.GetHandler, which this task casts to.
    public interface GetCallback<R> {
    }

    public final String url;
    public final T body;
    public final List<MutableStringPair> queryParams;
    public final PostCallback<T, Result> postCallback;
    public final GetCallback<Result> getCallback;
    public final String method;
    public final Class<Result> responseClass;

    /**
     * Exactly one of postCallback and getCallback is non-null, depending on the constructor
     * used.
     */
    public HttpRequestTask(String url, Class<Result> responseClass, T body, List<MutableStringPair> queryParams, String method, PostCallback<T, Result> postCallback) {
        this.url = url;
        this.body = body;
        this.queryParams = queryParams;
        this.postCallback = postCallback;
        this.method = method;
        this.responseClass =  responseClass;
        this.getCallback = null;
    }

    public HttpRequestTask(String url, GetCallback<Result> getCallback) {
        this.url = url;
        this.body = null;
        this.queryParams = null;
        this.postCallback = null;
        this.method = null;
        this.responseClass = null;
        this.getCallback = getCallback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiResponse<Result> doInBackground(Void... params) {
        if (postCallback != null) {
             // These casts require the callbacks to be HttpClient's handler classes. Any other
             // implementation throws ClassCastException here.
             return ((HttpClient.PostHandler<T, Result>) postCallback).execute(url, responseClass, body, queryParams, method);
        } else if (getCallback != null) {
             return ((HttpClient.GetHandler) getCallback).execute(url);
        }

        // Reached only when both callbacks are null.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(ApiResponse<Result> backendResponse) {
        super.onPostExecute(backendResponse);
        if (postCallback != null) {
            HttpClient.PostHandler<T, Result> handler = (HttpClient.PostHandler<T, Result>) postCallback;
            // Any non-null response counts as success, including non-2xx statuses built by
            // ApiResponse.error, so callers must check response.code.
            if (backendResponse != null) {
                handler.callback.onSuccess(backendResponse);
            } else if (handler.error != null) {
                // Any category other than "Network" goes straight to onError with the original
                // exception.
                String error = ErrorClassifier.classify(handler.error);
                // A network error triggers a connectivity check. ConnectivityCheckCallback then
                // reports "NoInternetConnection" or "ServerDown" instead of "Network".
                if (error.equals("Network")) {
                    handler.client.checkConnectivity(new ConnectivityCheckCallback(handler));
                } else {
                    handler.callback.onError(handler.error, error);
                }
            }
        } else if (getCallback != null) {
            HttpClient.GetHandler handler = (HttpClient.GetHandler) getCallback;
            if (backendResponse != null) {
                // For a connectivity check this reaches ConnectivityCheckCallback.onSuccess, which
                // still reports "ServerDown" to the original caller.
                handler.callback.onSuccess(backendResponse);
            } else {
                // Any failed check reaches the callback, or the original request never answers.
                handler.callback.onError(handler.error, ErrorClassifier.classify(handler.error));
            }
        }
    }
}
