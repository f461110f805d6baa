package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ir.dorravo.AttributionData;
import ir.dorravo.analytics.AnalyticsService;
import ir.dorravo.analytics.ServiceHolderProvider;
import ir.dorravo.device.HeaderCallback;
import ir.dorravo.internal.ServerConfigProvider;
import ir.dorravo.internal.diagnostics.SentryCrashReporterProvider;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.network.ResponseModel;
import kotlin.Unit;
import standin.ads.AdvertisingIdService;
import standin.analytics.AnalyticsServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AnalyticsHost {

    @Test
    public void changeOfScreenRefreshesStaleConfigOnce() throws Exception {
        // The server serves a config with a 2000 ms session end threshold from now on.
        server.setSessionEndThreshold(2000);
        Robolectric.buildActivity(MenuScreen.class).setup();
        // The first screen's config fetch must land before the second screen opens, or the count
        // below could include a fetch still in flight.
        awaitTrue(() -> ServerConfigProvider.INSTANCE.get().getConfig().sessionEndThreshold.toMillis() == 2000);
        Robolectric.buildActivity(LevelScreen.class).setup();
        // Gives any fetch started by the second screen time to reach the server before the
        // requests are counted.
        Thread.sleep(300);

        assertEquals(2000, ServerConfigProvider.INSTANCE.get().getConfig().sessionEndThreshold.toMillis());
        assertEquals(server.dsn(), ServerConfigProvider.INSTANCE.get().getConfig().sentryDSN);
        // Only one /config request across both screens: the second screen did not fetch again.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/config")).count());
    }

    @Test
    public void engagementEventIsPostedWithItsHeaders() throws Exception {
        AnalyticsService service = ServiceHolderProvider.INSTANCE.get().getAnalyticsService();
        // The parcel's list of maps becomes the "events" array of the JSON body, kept in order.
        ResponseModel answer = service.sendEngagementEvent("app-1", "user-1", "android", "1.5.1",
                new Parcel(List.of(Map.of("name", "level_up"), Map.of("name", "purchase")))).execute().body();

        // "received" equals the number of events posted, here two.
        assertEquals(2, answer.received);
        AnalyticsServer.Request request = server.requests().get(0);
        assertEquals("POST /v3/engagement_event {\"events\":[{\"name\":\"level_up\"},{\"name\":\"purchase\"}]}", request.toString());
        assertEquals("app-1", request.headers.getFirst("X-Application-Id"));
        // The user id travels in the Authorization header.
        assertEquals("user-1", request.headers.getFirst("Authorization"));
        assertEquals("1.5.1", request.headers.getFirst("MTX-SDK-Version"));
        assertTrue(request.headers.getFirst("Content-Type").startsWith("application/json"));
    }

    @Test
    public void trackerRedirectHeaderReachesCallbackAndAttributes() throws Exception {
        AnalyticsService service = ServiceHolderProvider.INSTANCE.get().getAnalyticsService();
        // Before any tracker request, the attribution has no tracker token.
        assertNull(service.getAttributionInfo("app-1", "user-1").execute().body().trackerToken);
        String[] header = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // The callback is given the Location header of the tracker response; "Tracker" is the
        // prefix its log lines carry.
        service.sendTrackerRequest("tk9").enqueue(new HeaderCallback("Location", new String[]{"Tracker"}, location -> {
            header[0] = location;
            done.countDown();
            return Unit.INSTANCE;
        }));
        // Waits at most five seconds; if the callback never runs, header[0] stays null and the
        // check below fails.
        done.await(5, TimeUnit.SECONDS);

        // The redirect points at /landing/ followed by the tracker token.
        assertEquals(server.url() + "/landing/tk9", header[0]);
        AttributionData attribution = service.getAttributionInfo("app-1", "user-1").execute().body();
        assertEquals("ATTRIBUTED", attribution.attributionStatus);
        assertEquals("tk9", attribution.trackerToken);
    }

    @Test
    public void trackerFailureIsLoggedWithoutCallback() throws Exception {
        // Points the tracker at a path the server answers with 404.
        setting("ir.dorravo.TRACKER_URL", server.url() + "/nowhere/");
        CountDownLatch called = new CountDownLatch(1);
        ServiceHolderProvider.INSTANCE.get().getAnalyticsService().sendTrackerRequest("tk9").enqueue(
                new HeaderCallback("Location", new String[]{"Tracker"}, location -> {
                    called.countDown();
                    return Unit.INSTANCE;
                }));
        // A failure shows only as a log line, so the test waits on the log rather than on the
        // latch.
        awaitTrue(() -> ShadowLog.getLogsForTag("Dorravo").stream().anyMatch(log -> log.msg.contains("code 404")));

        assertEquals("GET /nowhere/tk9", server.requests().get(0).toString());
        assertTrue(ShadowLog.getLogsForTag("Dorravo").stream().anyMatch(log -> log.msg.startsWith("[Tracker]") && log.msg.contains("code 404")));
        // The count is still 1, so the callback never ran for the 404.
        assertEquals(1, called.getCount());
    }

    @Test
    public void crashReportCarriesLevelCodeDeviceAdvertisingIdAndChainedExceptions() throws Exception {
        AdvertisingIdService adIdService = new AdvertisingIdService(false);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AdvertisingIdService.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), adIdService);
        // Reported off the main thread; the ArithmeticException is the cause and should appear as
        // a second exception entry.
        offMain(() -> SentryCrashReporterProvider.INSTANCE.get().reportCrash(
                new IllegalStateException("boss fight", new ArithmeticException("overflow")), "fatal", 7));
        // Waits until one request has reached the store endpoint.
        AnalyticsServer.Request request = await("/api/1/store/", 1).get(0);

        assertEquals("Sentry sentry_version=7, sentry_key=standin", request.headers.getFirst("X-Sentry-Auth"));
        JsonObject crash = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals("boss fight", crash.get("message").getAsString());
        JsonObject tags = crash.getAsJsonObject("tags");
        assertEquals("fatal", tags.get("level").getAsString());
        assertEquals(7, tags.get("report_type").getAsInt());
        JsonObject device = crash.getAsJsonObject("contexts").getAsJsonObject("device");
        // These are the display values of the Robolectric default device.
        assertEquals("320*470", device.get("screenResolution").getAsString());
        assertEquals(160, device.get("screenDPI").getAsInt());
        // The user id is the advertising id served by the bound service.
        assertEquals(adIdService.getId(), crash.getAsJsonObject("contexts").getAsJsonObject("user").get("id").getAsString());
        assertEquals(2, crash.getAsJsonArray("exception").size());
        // Entry 1 holds the cause, the ArithmeticException.
        JsonObject cause = crash.getAsJsonArray("exception").get(1).getAsJsonObject();
        assertEquals("java.lang.ArithmeticException", cause.get("type").getAsString());
        // The cause was created inside this test method, so its first frame names it.
        assertTrue(cause.getAsJsonObject("stacktrace").getAsJsonArray("frames").get(0).getAsJsonObject()
                .get("methodName").getAsString().contains("crashReportCarriesLevelCodeDeviceAdvertisingIdAndChainedExceptions"));
    }
}
