/*
 * Receives the HTTP result of a waterfall fetch, caches a successful waterfall under the request's
 * zone id, and forwards the outcome to a WaterfallCallback.
 */
package ir.tapsell.plus.waterfall;

import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.network.ResponseWithErrorHandling;

import okhttp3.Call;

class WaterfallResponseHandler extends ResponseWithErrorHandling<WaterfallModel, DefaultErrorModel> {

    final WaterfallManager manager;

    final AdRequestParameters parameters;

    final WaterfallCallback callback;

    WaterfallResponseHandler(WaterfallManager manager,
                             AdRequestParameters parameters,
                             WaterfallCallback callback) {
        this.manager = manager;
        this.parameters = parameters;
        this.callback = callback;

    }

    @Override
    public void onErrorRequest(Call call, DefaultErrorModel errorModel) {
        // A server error body is reduced to its name, which both the log and the callback receive.
        this.manager.logWaterfallFailed(errorModel.getName());
        this.callback.onError(errorModel.getName());
    }

    @Override
    public void onResponseRequest(Call call, WaterfallModel response) {
        // Caching comes first so the callback's runWaterfall finds the waterfall in the cache.
        this.manager.cacheWaterfall(this.parameters.getZoneId(), response);
        this.callback.onSuccess();
    }

    @Override
    public void onFailureRequest(Call call, Throwable t) {
        // A transport failure carries only the throwable's message, which can be null and then
        // reaches the callback as null.
        this.manager.logWaterfallFailed(t.getMessage());
        this.callback.onError(t.getMessage());
    }
}
