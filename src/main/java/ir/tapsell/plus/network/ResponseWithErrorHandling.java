package ir.tapsell.plus.network;

import com.google.gson.Gson;

import ir.tapsell.plus.AsyncRunner;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An HTTP call's outcome as the subclass's types: the answer T on success, the error body E on an
 * error status, or the failure. Each outcome reaches the subclass on the main thread.
 */
public abstract class ResponseWithErrorHandling<T, E> implements Callback {

    public abstract void onResponseRequest(Call call, T response);

    public abstract void onErrorRequest(Call call, E error);

    public abstract void onFailureRequest(Call call, Throwable t);

    @Override
    public void onFailure(Call call, IOException e) {
        AsyncRunner.post(() -> onFailureRequest(call, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // T and E are read from the direct superclass, so a subclass must extend this class
        // directly with concrete types. This runs outside the try, so a failure here is not turned
        // into onFailureRequest.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            // A 2xx status parses the body as T, and any other status parses it as E.
            boolean successful = response.isSuccessful();
            // The whole body is read as one string first. A body that is not valid JSON for the
            // type ends in onFailureRequest.
            Object body = new Gson().fromJson(response.body().string(), types[successful ? 0 : 1]);
            if (successful) {
                AsyncRunner.post(() -> onResponseRequest(call, (T) body));
            } else {
                AsyncRunner.post(() -> onErrorRequest(call, (E) body));
            }
        } catch (Exception e) {
            // Read and parse errors both reach the subclass as a failure.
            AsyncRunner.post(() -> onFailureRequest(call, e));
        } finally {
            // Closed on every path, after the body has been read.
            response.close();
        }
    }
}
