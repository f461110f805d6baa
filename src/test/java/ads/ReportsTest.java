package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.network.NetworkClient;
import ir.tapsell.plus.report.ErrorReporter;
import ir.tapsell.plus.sentry.SentryLevel;
import ir.tapsell.plus.waterfall.WaterfallManager;

import org.junit.Test;

import standin.ads.AdServer;

/** Crash and error reports, and the device's facts sent with requests. */
public class ReportsTest extends AdsTestBase {

    /**
     * A fresh thread lets the crash reach the uncaught-exception handlers. join returns only after
     * they have run.
     */
    private void crashOnAThread(Runnable crash) throws InterruptedException {
        Thread thread = new Thread(crash);
        thread.start();
        thread.join();
    }

    @Test
    public void aCrashInAdCodeIsReportedWithItsExceptionAndFrames() throws InterruptedException {
        // Passing null makes show throw inside WaterfallManager, which counts as ad code.
        crashOnAThread(() -> new WaterfallManager().show(activity, null));
        AdServer.Received event = awaitReceived("/api/1/store/", 1).get(0);
        assertTrue(event.body.contains("\"type\":\"java.lang.NullPointerException\""));
        // [^}]* keeps in_app inside the same frame object as show, instead of matching a later
        // frame.
        assertTrue(event.body, event.body.matches(".*\"function\":\"show\",\"module\":\"ir.tapsell.plus.waterfall.WaterfallManager\"[^}]*\"in_app\":true.*"));
        assertTrue(event.headers.get("x-sentry-auth").startsWith("Sentry sentry_version=7"));
        // A reported ad-code crash is not passed on to the game's handler.
        assertTrue(gameCrashes.isEmpty());
    }

    @Test
    public void anyOtherCrashGoesToThePreviousHandlerUnreported() throws InterruptedException {
        // A crash with no frames cannot be traced to ad code, so it goes to the game's handler
        // like any outside crash.
        IllegalStateException traceless = new IllegalStateException("no frames");
        traceless.setStackTrace(new StackTraceElement[0]);
        crashOnAThread(() -> {
            throw traceless;
        });
        assertEquals(1, gameCrashes.size());
        crashOnAThread(() -> {
            throw new IllegalStateException("the game's bug");
        });
        assertEquals(2, gameCrashes.size());
        // Neither crash produced a report.
        assertTrue(received("/api/").isEmpty());
    }

    @Test
    public void errorAndShowErrorReportsAreSentAsMessageEvents() {
        ErrorReporter.getInstance().report(activity, "something broke", SentryLevel.ERROR);
        NetworkClient.report(activity, "applovin imp error", "PLUS_SHOW_ERROR");
        // Both reports arrive as store events. The show error's type prefixes its message.
        String events = awaitReceived("/api/1/store/", 2).toString();
        assertTrue(events.contains("\"level\":\"error\""));
        assertTrue(events.contains("\"message\":{\"message\":\"something broke\"}"));
        assertTrue(events.contains("\"message\":{\"message\":\"PLUS_SHOW_ERROR: applovin imp error\"}"));
    }

    @Test
    public void requestsCarryTheDevicesFacts() {
        GdprHandler.getInstance().setConsent(activity, true);
        // The ad is requested only after both the advertising id and the app-set id are stored;
        // otherwise the headers could lack them.
        await(() -> adIdService.getId().equals(PreferencesHelper.getInstance().getString("advertising-client-id"))
                && PreferencesHelper.getInstance().getString("app-set-id") != null);
        TapsellPlusManager.requestAd(activity, "facts", "REWARDED_VIDEO");
        AdServer.Received request = awaitReceived("/waterfall/facts", 1).get(0);
        assertEquals(adIdService.getId(), request.headers.get("advertising-id"));
        assertTrue(request.body.contains("\"deviceId\":\"" + adIdService.getId() + "\""));
        assertTrue(request.headers.containsKey("app-set-id"));
        assertTrue(request.headers.containsKey("operator") && request.headers.containsKey("network-type"));
        assertFalse(request.headers.get("user-agent").isEmpty());
    }
}
