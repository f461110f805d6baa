package app.lib.core.common.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.client.ApiClient;
import app.api.model.ActionModel;
import app.api.model.BaseResult;
import app.api.model.DeviceInfoModel;
import app.api.model.PackageTracksModel;
import app.payment.model.MutableStringPair;
import app.sdk.callback.FcmTokenHandler;
import app.sdk.callback.PreferencesClearHandler;
import app.sdk.callback.ReferrerConnectTask;
import app.sdk.callback.RegisterResponseHandler;

import ir.lornelix.core.sdk.CoreHillaSdkConfig;
import ir.lornelix.core.sdk.CorePaymentConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the SDK on a device (settings, install referrer, push token) and keeps and uploads
 * the game's tracked events.
 */
public class SdkHelper {

    /**
     * Stores the settings, reads the install referrer once, and registers this device's push token
     * under the given key.
     */
    public static void register(Context context, String apiKey, CorePaymentConfig config) {
        // apply writes in the background. The flag is saved before any network work starts.
        context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("HILLA_PAY_FIRST_LEVEL", config.showFirstLevel).apply();
        // The referrer is read only while HILLA_PAY_PREF_REFERER is false or missing in
        // HILLA_PAY_PREF.
        if (!hasInstallReferrer(context)) {
            new ReferrerConnectTask(context, InstallReferrerClient.newBuilder(context).build()).run();
        }
        new FcmTokenHandler(context, apiKey, null, null).onComplete(FirebaseInstanceId.getInstance().getInstanceId());
    }

    public static boolean hasInstallReferrer(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getBoolean("HILLA_PAY_PREF_REFERER", false);
    }

    /**
     * Sends this device's push token with the app's details, under the merchant's key.
     */
    public static void registerFcmToken(Context context, String mid, String tid, String ref, String token) {
        ApiClient apiClient = new ApiClient(mid, context.getApplicationContext());
        // The current time in milliseconds goes as the first field, as a string.
        DeviceInfoModel deviceInfo = new DeviceInfoModel(String.valueOf(System.currentTimeMillis()), apiClient.operatorName,
                apiClient.packageName, apiClient.fullVersion, apiClient.sdkVersion, token);
        apiClient.host.requestAsync("/sdk/v4/register", BaseResult.class, deviceInfo, queryOf(context),
                "POST", new RegisterResponseHandler(context));
    }

    /**
     * Keeps the event until the server has it, then uploads every event still kept.
     */
    public static void track(Context context, String category, String action, String value) {
        SharedPreferences tracks = context.getSharedPreferences("HILLA_PAY_TRACKS", Context.MODE_PRIVATE);
        // An empty or null category stores the value alone: ("", "10") gives "10", ("shop", "10")
        // gives "shop:10".
        String description = category == null || category.isEmpty() ? value : category + ":" + value;
        // The key is action + separator + time, so two events with the same action in the same
        // millisecond overwrite one another. commit writes at once, so getAll below sees this
        // event.
        tracks.edit().putString(action + "%_h_%" + System.currentTimeMillis(), description).commit();

        List<ActionModel> pending = new ArrayList<>();
        for (Map.Entry<String, ?> entry : tracks.getAll().entrySet()) {
            // Limit 2 keeps everything after the first separator as the time part. Every stored
            // entry is sent, earlier unsent events too.
            String[] key = entry.getKey().split("%_h_%", 2);
            pending.add(new ActionModel(key[0], String.valueOf(entry.getValue()), key[1]));
        }
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        PackageTracksModel body = new PackageTracksModel(apiClient.packageName, apiClient.fullVersion, apiClient.sdkVersion, pending);
        // The same pending list is handed to the handler together with the preferences it came
        // from.
        apiClient.host.requestAsync("/sdk/v4/track", BaseResult.class, body, queryOf(context),
                "POST", new PreferencesClearHandler(tracks, pending, context));
    }

    /**
     * A null ANDROID_ID goes as cid=null, because request encodes String.valueOf of each value.
     */
    public static List<MutableStringPair> queryOf(Context context) {
        List<MutableStringPair> params = new ArrayList<>();
        params.add(new MutableStringPair("format", "json"));
        params.add(new MutableStringPair("cid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        return params;
    }
}
