package ir.dorravo.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import ir.dorravo.device.ResponseUtils;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.internal.network.ServiceGenerator;
import ir.dorravo.internal.utils.common.Time;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * The SDK's config from the analytics server, asked for again once it is an hour old. The server
 * addresses are the application meta-data ir.dorravo.BASE_URL, ir.dorravo.SENTRY_URL (the crash
 * DSN until the server gives one) and ir.dorravo.TRACKER_URL.
 */
public class ServerConfig {

    /**
     * One hour is 3,600,000 ms.
     */
    static final long STALE_AFTER_MILLIS = TimeUnit.HOURS.toMillis(1);

    private final Context context;
    private final MetrixMoshi moshi;
    private ConfigService service;
    /**
     * volatile, so a config set in the callback is seen by readers on other threads.
     */
    private volatile Config config = new Config();
    /**
     * Starts at 0, so the first check always asks the server.
     */
    private long updateTime;

    public ServerConfig(Context context, MetrixMoshi moshi) {
        this.context = context;
        this.moshi = moshi;
        // Uses the meta-data value when there is one, otherwise the default given.
        config.sentryDSN = setting(context, "ir.dorravo.SENTRY_URL", "https://key@sentry.example/1");
    }

    public Config getConfig() {
        return config;
    }

    public void checkConfigStatus() {
        // Updated at T, a check at T+59 min returns, and one at T+60 min asks again. Setting
        // updateTime before the call keeps later checks from sending a second request while one is
        // out.
        if (System.currentTimeMillis() - updateTime < STALE_AFTER_MILLIS) {
            return;
        }
        updateTime = System.currentTimeMillis();
        // The service is built on the first check that asks, so the base URL is read only then.
        if (service == null) {
            service = ServiceGenerator.INSTANCE.createService(getBaseUrl(context), ConfigService.class, moshi);
        }
        service.getConfig().enqueue(new Callback<Config>() {
            @Override
            public void onResponse(Call<Config> call, Response<Config> response) {
                // An answer that is not successful, or has an empty body, takes the failure path.
                if (ResponseUtils.INSTANCE.isSuccessfulResponse(response, true) && response.body() != null) {
                    // The answer replaces the whole Config, so nothing from the old one is carried
                    // over.
                    config = response.body();
                } else {
                    onFailure(call, new ir.dorravo.utils.NetworkFailureResponseException(response.code()));
                }
            }

            @Override
            public void onFailure(Call<Config> call, Throwable t) {
                // Clearing the time makes the next check ask again instead of waiting out the
                // hour.
                updateTime = 0;
                Mlog.INSTANCE.getError().invoke("Config", t);
            }
        });
    }

    public static String getBaseUrl(Context context) {
        return setting(context, "ir.dorravo.BASE_URL", "https://analytics.example/");
    }

    public static String getTrackerUrl(Context context) {
        return setting(context, "ir.dorravo.TRACKER_URL", "https://tracker.example/");
    }

    /**
     * An unknown package, no meta-data bundle, or a missing or non-string key all give the
     * default.
     */
    private static String setting(Context context, String key, String placeholder) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? placeholder : metaData.getString(key, placeholder);
        } catch (PackageManager.NameNotFoundException e) {
            return placeholder;
        }
    }

    public static class Config {
        /**
         * 30 s unless the server says otherwise.
         */
        public Time sessionEndThreshold = new Time(30, TimeUnit.SECONDS);
        public String sentryDSN;
    }

    interface ConfigService {
        @GET("/config")
        Call<Config> getConfig();
    }
}
