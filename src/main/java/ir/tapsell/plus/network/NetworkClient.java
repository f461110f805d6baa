package ir.tapsell.plus.network;

import android.app.Activity;

import com.google.gson.Gson;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.event.Event;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallRequestModel;
import ir.tapsell.plus.sentry.SentryLevel;
import ir.tapsell.plus.sentry.SentryManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client: waterfalls, waterfall reports and the EU location check on the ad server
 * (ConfigManager.getBaseUrl), each sent with the device's facts; crash and error events to the
 * report server; and show errors, reported as error events.
 */
public class NetworkClient {
    /**
     * One client for every call, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Reports a network's show error; kind names the report. */
    public static void report(Activity activity, String message, String kind) {
        // Always sent at ERROR level. For example, kind "Show" with message "timeout" is sent as
        // "Show: timeout".
        SentryManager.getInstance().sendReport(activity, kind + ": " + message, SentryLevel.ERROR);
    }

    public static void requestWaterfall(String baseUrl, String zoneId, WaterfallRequestModel body,
                                        ResponseWithErrorHandling<WaterfallModel, DefaultErrorModel> callback) {
        // The URL is baseUrl followed by "/waterfall/" and the zone id, so zone "z1" ends the URL
        // with "/waterfall/z1".
        enqueue(baseUrl + "/waterfall/" + zoneId, body, callback);
    }

    public static void reportRequestWaterfall(String requestId, WaterfallReportModel report) {
        // Reports use the configured base URL, and their outcome is only logged.
        enqueue(ConfigManager.getInstance().getBaseUrl() + "/report/request/" + requestId, report, IGNORED);
    }

    public static void reportShowWaterfall(String requestId, WaterfallReportModel report) {
        enqueue(ConfigManager.getInstance().getBaseUrl() + "/report/show/" + requestId, report, IGNORED);
    }

    public static void checkEuropeanLocation(ResponseWithErrorHandling<LocationEuropean, DefaultErrorModel> callback) {
        // A null body makes this a GET.
        enqueue(ConfigManager.getInstance().getBaseUrl() + "/location/european", null, callback);
    }

    /** Posts a report event with its Sentry auth header. */
    public static void send(Event event, String url, String sentryAuthHeader) {
        // The device headers are not added here, and the outcome is only logged.
        client.newCall(new Request.Builder().url(url).header("X-Sentry-Auth", sentryAuthHeader)
                .post(RequestBody.create(new Gson().toJson(event), JSON)).build()).enqueue(IGNORED);
    }

    /** A GET without a body, else a POST of the body as JSON. */
    private static void enqueue(String url, Object body, Callback callback) {
        ConfigManager config = ConfigManager.getInstance();
        Request request;
        try {
            Headers.Builder headers = new Headers.Builder().add("User-Agent", config.getUserAgent())
                    .add("Network-Type", String.valueOf(config.getNetworkType()));
            // Facts not known yet (before consent, for instance) are left out.
            String[][] facts = {{"App-Id", config.getAppId()}, {"User-Id", config.getUserId()},
                    {"Advertising-Id", config.getAdvertisingId()}, {"App-Set-Id", config.getAppSetIdInfo().getId()},
                    {"Operator", config.getOperatorName()}};
            // Headers are added in the array's order. A null value drops that header, not the
            // request.
            for (String[] fact : facts) {
                if (fact[1] != null) {
                    headers.add(fact[0], fact[1]);
                }
            }
            Request.Builder builder = new Request.Builder().url(url).headers(headers.build());
            // A null body gives a GET. Any other body, even an empty object, is posted as JSON.
            request = (body == null ? builder : builder.post(RequestBody.create(new Gson().toJson(body), JSON))).build();
        } catch (IllegalArgumentException e) {
            // No usable server address: the call fails as a network failure would.
            callback.onFailure(null, new IOException(e.getMessage()));
            // The Call is null in this failure, so callbacks must not rely on it. Nothing is
            // enqueued after this.
            return;
        }
        // OkHttp runs the call and the callback on its own threads, not on the main thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Used where only sending matters: failures are logged and responses are closed unread.
     */
    private static final Callback IGNORED = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Logger.log(false, "NetworkClient", "report failed: " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing releases the connection. An unclosed response would hold it.
            response.close();
        }
    };
}
