package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ir.dorravo.Analytics;
import ir.dorravo.AttributionData;
import ir.dorravo.analytics.AnalyticsService;
import ir.dorravo.analytics.ServiceHolderProvider;
import ir.dorravo.device.HeaderCallback;
import ir.dorravo.device.NetworkInfoHelperProvider;
import ir.dorravo.device.NetworkType;
import ir.dorravo.device.OaidInfo;
import ir.dorravo.device.ScreenInfo;
import ir.dorravo.device.TelephonyHelperProvider;
import ir.dorravo.device.identifier.OpenDeviceIdentifierClientProvider;
import ir.dorravo.internal.ServerConfig;
import ir.dorravo.internal.ServerConfigProvider;
import ir.dorravo.internal.diagnostics.SentryCrashReporterProvider;
import ir.dorravo.internal.utils.common.DeviceInfoHelper;
import ir.dorravo.internal.utils.common.DeviceInfoHelperProvider;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.network.ResponseModel;
import ir.dorravo.sessionflow.SessionData;
import ir.dorravo.sessionflow.SessionDataProvider;
import kotlin.Unit;
import retrofit2.Response;
import standin.ads.AdvertisingIdService;
import standin.analytics.AnalyticsServer;
import standin.analytics.IdentifierServiceBinder;

/**
 * The analytics game: starts the analytics SDK with the Application against the analytics server
 * stand-in and plays the game's part, printing what the SDK's listeners hear and what the
 * stand-in receives. Commands (see README): play (session, event and crash), session [thresholdSeconds], event NAME,
 * tracker TOKEN, attribution, crash [LEVEL CODE [MESSAGE]], device.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsGame {
    public static class MenuScreen extends Activity {
    }

    public static class LevelScreen extends Activity {
    }

    private AnalyticsServer server;
    private Application app;
    private int seen;

    @Test
    public void play() throws Exception {
        String[] input = Start.input();
        if (input.length == 0) {
            System.out.println("usage: start.sh analytics play | session [thresholdSeconds] | event NAME | tracker TOKEN | attribution | crash [LEVEL CODE [MESSAGE]] | device");
            return;
        }
        server = AnalyticsServer.start();
        try {
            start();
            String[] args = Arrays.copyOfRange(input, 1, input.length);
            switch (input[0]) {
                case "play":
                    session(5);
                    event("level_up");
                    crash("fatal", 7, "Boss fight failed");
                    break;
                case "session":
                    session(args.length > 0 ? Long.parseLong(args[0]) : 5);
                    break;
                case "event":
                    event(args.length > 0 ? args[0] : "level_up");
                    break;
                case "tracker":
                    tracker(args.length > 0 ? args[0] : "abc123");
                    attribution();
                    break;
                case "attribution":
                    attribution();
                    break;
                case "crash":
                    crash(args.length > 0 ? args[0] : "error", args.length > 1 ? Integer.parseInt(args[1]) : 1,
                            args.length > 2 ? String.join(" ", Arrays.copyOfRange(args, 2, args.length)) : "Boss fight failed");
                    break;
                case "device":
                    device();
                    break;
                default:
                    System.out.println("unknown command " + input[0]);
            }
        } finally {
            server.stop();
        }
    }

    /** Points the SDK's addresses at the stand-in, starts it with the Application and listens. */
    private void start() {
        app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("ir.dorravo.BASE_URL", server.url());
        metaData.putString("ir.dorravo.SENTRY_URL", server.dsn());
        metaData.putString("ir.dorravo.TRACKER_URL", server.trackerUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AdvertisingIdService.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService(false));
        Analytics.initialize(app);
        System.out.println("SDK started with the Application");
        SessionData sessionData = SessionDataProvider.INSTANCE.get();
        sessionData.setSessionIdListener(id -> System.out.println("  SessionIdListener heard: " + id));
        sessionData.setSessionNumberListener(number -> System.out.println("  SessionNumberListener heard: " + number));
    }

    private void session(long thresholdSeconds) throws Exception {
        server.setSessionEndThreshold(thresholdSeconds * 1000);
        System.out.println("open MenuScreen");
        ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class).setup();
        awaitConfig(thresholdSeconds * 1000);
        Thread.sleep(300);
        System.out.println("open LevelScreen");
        menu.pause();
        ActivityController<LevelScreen> level = Robolectric.buildActivity(LevelScreen.class).setup();
        menu.stop();
        printStored();
        System.out.println("to the background for 1 s (threshold " + thresholdSeconds + " s), and back");
        level.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        level.restart().resume();
        printStored();
        System.out.println("to the background for " + (thresholdSeconds + 1) + " s, and back");
        level.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(thresholdSeconds + 1));
        printStored();
        level.restart().resume();
        printStored();
        printReceived();
    }

    private void awaitConfig(long thresholdMillis) throws InterruptedException {
        for (int i = 0; i < 50 && ServerConfigProvider.INSTANCE.get().getConfig().sessionEndThreshold.toMillis() != thresholdMillis; i++) {
            Thread.sleep(100);
        }
        ServerConfig.Config config = ServerConfigProvider.INSTANCE.get().getConfig();
        System.out.println("  config: sessionEndThreshold " + config.sessionEndThreshold.toMillis() + " ms, sentryDSN " + config.sentryDSN);
    }

    private void printStored() {
        SharedPreferences storage = app.getSharedPreferences("ir.dorravo.storage", 0);
        System.out.println("  stored: user_session_number " + storage.getInt("user_session_number", -1)
                + ", last_session_end_time " + storage.getString("last_session_end_time", "(none)"));
    }

    private void event(String name) throws Exception {
        Map<String, Object> event = new HashMap<>();
        event.put("type", "engagement");
        event.put("name", name);
        event.put("time", System.currentTimeMillis());
        event.putAll(deviceFacts());
        AnalyticsService service = ServiceHolderProvider.INSTANCE.get().getAnalyticsService();
        Response<ResponseModel> response = service.sendEngagementEvent("game-app", "player-1", "android", "1.5.1",
                new Parcel(List.of(event))).execute();
        System.out.println("event answer: " + response.code() + " status " + response.body().status + ", received " + response.body().received);
        printReceived();
    }

    private Map<String, Object> deviceFacts() throws Exception {
        Map<String, Object> facts = new HashMap<>();
        NetworkType network = NetworkInfoHelperProvider.INSTANCE.get().getNetworkType();
        facts.put("network", network.getName());
        if (network instanceof NetworkType.MobileNetworkType) {
            facts.put("dataNetwork", ((NetworkType.MobileNetworkType) network).getDataNetwork());
            facts.put("generation", ((NetworkType.MobileNetworkType) network).getGeneration());
        }
        DeviceInfoHelper device = DeviceInfoHelperProvider.INSTANCE.get();
        Point size = device.getScreenSize();
        Configuration configuration = app.getResources().getConfiguration();
        facts.put("screen", new ScreenInfo(configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK,
                size.x, size.y, device.getScreenDensity(), device.getScreenOrientation(),
                (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES ? "long" : "notlong").toMap());
        facts.put("operator", TelephonyHelperProvider.INSTANCE.get().getTelephonyManager().getNetworkOperatorName());
        OaidInfo oaid = oaid();
        facts.put("oaid", oaid.getOaid());
        facts.put("oaidTrackingLimited", oaid.isLimitedOaidTracking());
        return facts;
    }

    /** The OAID lookup off the main thread, with the identifier service stand-in bound. */
    private OaidInfo oaid() throws InterruptedException {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"),
                new IdentifierServiceBinder("0e1f2a3b-oaid-standin", false));
        OaidInfo[] result = new OaidInfo[1];
        offMain(() -> result[0] = OpenDeviceIdentifierClientProvider.INSTANCE.get().getOaidInfo());
        return result[0];
    }

    /** Runs a blocking service lookup on its own thread while the main looper delivers the binder. */
    private void offMain(Runnable lookup) throws InterruptedException {
        Thread thread = new Thread(lookup);
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
    }

    private void tracker(String token) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ServiceHolderProvider.INSTANCE.get().getAnalyticsService().sendTrackerRequest(token).enqueue(
                new HeaderCallback("Location", new String[]{"Tracker"}, location -> {
                    System.out.println("tracker answer header Location: " + location);
                    done.countDown();
                    return Unit.INSTANCE;
                }));
        done.await(5, TimeUnit.SECONDS);
        printReceived();
    }

    private void attribution() throws Exception {
        AttributionData data = ServiceHolderProvider.INSTANCE.get().getAnalyticsService()
                .getAttributionInfo("game-app", "player-1").execute().body();
        System.out.println("attribution: " + data.attributionStatus + (data.trackerToken == null ? "" : ", tracker " + data.trackerToken));
        printReceived();
    }

    private void crash(String level, int code, String message) throws InterruptedException {
        // Off the main thread, as the advertising id (the report's user) is read only there.
        offMain(() -> SentryCrashReporterProvider.INSTANCE.get().reportCrash(
                new IllegalStateException(message, new ArithmeticException("score overflow")), level, code));
        for (int i = 0; i < 50 && server.requests().size() == seen; i++) {
            Thread.sleep(100);
        }
        List<AnalyticsServer.Request> requests = server.requests();
        String user = requests.size() == seen ? "(no report)" : JsonParser.parseString(requests.get(seen).body)
                .getAsJsonObject().getAsJsonObject("contexts").get("user").toString();
        printReceived();
        System.out.println("    user (the advertising id): " + user);
    }

    private void device() throws Exception {
        for (Map.Entry<String, Object> fact : deviceFacts().entrySet()) {
            System.out.println("  " + fact.getKey() + ": " + fact.getValue());
        }
    }

    private void printReceived() {
        List<AnalyticsServer.Request> requests = server.requests();
        for (AnalyticsServer.Request request : requests.subList(seen, requests.size())) {
            String text = request.toString();
            System.out.println("  stand-in received: " + (text.length() > 1200 ? text.substring(0, 1200) + " ..." : text));
            for (String header : new String[]{"X-Application-Id", "Authorization", "MTX-Platform", "MTX-SDK-Version", "X-Sentry-Auth"}) {
                if (request.headers.containsKey(header)) {
                    System.out.println("    " + header + ": " + request.headers.getFirst(header));
                }
            }
        }
        seen = requests.size();
    }
}
