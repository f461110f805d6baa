/*
 * Builds the HTTP client for the API calls and records details about the host app. createConfig
 * runs first, inside the super call, so the headers, base and check addresses, timeouts and JSON
 * serializer are set before any instance field is. The constructor then reads the app's package
 * name, version and mobile network operator name from the Context. A null Context is accepted:
 * fixed fallback addresses are used and the app details get placeholder values.
 */
package app.api.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.sdk.core.crypto.BodySerializerFactory;
import app.http.client.HttpClient;
import app.payment.model.BaseHolder;
import app.sdk.core.net.request.JsonConverterBuilder;

import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApiClient extends BaseHolder {
    public String operatorName;
    public String packageName;
    public String versionName = "";
    /**
     * A fixed string in the same "name , code" layout that fullVersion is built in.
     */
    public String sdkVersion = "1.4.5 , 14";
    public String fullVersion;

    // Builds the connection settings handed to the base client.
    private static HttpClient.HttpConfig createConfig(String apiKey, Context context) {
        HttpClient.HttpConfig config = new HttpClient.HttpConfig();
        config.headers = new HeaderProvider(apiKey);
        try {
            // Without a Context, both the base and check addresses fall back to fixed values, so
            // the client can still be built.
            config.url = new URL(context != null ? CoreHillaSdkConfig.getBaseUrl(context) : "https://api.example");
            config.checkUrl = context != null ? CoreHillaSdkConfig.getCheckUrl(context) : "https://www.google.com/";
            // openConnection only creates the connection object. The cast to HttpURLConnection
            // needs the base address to use an http or https scheme.
            config.connection = (HttpURLConnection) config.url.openConnection();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        config.connectTimeout = 10000;
        config.readTimeout = 15000;
        // Request and response bodies go through a serializer that wraps the JSON converter.
        config.serializer = BodySerializerFactory.create(new JsonConverterBuilder().build());
        return config;
    }

    public ApiClient(String apiKey, Context context) {
        // createConfig has to be static because it runs before the superclass constructor, when no
        // instance state exists yet.
        super(new HttpClient(createConfig(apiKey, context)));

        if (context != null) {
            packageName = context.getPackageName();
        } else {
            // Without a Context, the package name becomes the literal text "null", and fullVersion
            // later copies it.
            packageName = "null";
        }

        try {
            if (context != null) {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long version code is used, and older releases read the int
                // versionCode field. For example, versionName 2.1 with code 21 gives "2.1 , 21".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    fullVersion = pInfo.versionName + " , " + pInfo.getLongVersionCode();
                } else {
                    fullVersion = pInfo.versionName + " , " + pInfo.versionCode;
                }
                this.versionName = pInfo.versionName;
            } else {
                // With no Context, fullVersion reuses the placeholder package name and reads
                // "null". versionName keeps its empty default.
                fullVersion = packageName;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // operatorName starts empty, so it is not null when there is no Context.
        operatorName = "";
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = manager.getNetworkOperatorName();
        }
    }
}
