package analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import ir.dorravo.Analytics;
import standin.analytics.AnalyticsServer;

/** Starts the SDK with the test's Application against a fresh analytics server stand-in. */
public abstract class AnalyticsHost {
    public static class MenuScreen extends Activity {
    }

    public static class LevelScreen extends Activity {
    }

    /** The SDK's singletons made on first use; each test's start makes them anew. */
    private static final String[] PROVIDERS = {
            "sessionflow.SessionDataProvider", "sessionflow.SessionEndTimeStoreProvider", "sessionflow.ActivityTrackerProvider",
            "analytics.ServiceHolderProvider", "device.NetworkInfoHelperProvider", "device.TelephonyHelperProvider",
            "device.identifier.OpenDeviceIdentifierClientProvider", "device.identifier.OpenDeviceIdentifierConnectorProvider",
            "internal.diagnostics.ReportDataProviderProvider", "internal.diagnostics.SentryCrashReporterProvider",
            "internal.network.NetworkCourierProvider", "internal.utils.common.DeviceInfoHelperProvider",
            "internal.utils.common.ApplicationInfoHelperProvider", "internal.utils.common.AdvertisingInfoProviderProvider"};

    protected AnalyticsServer server;
    protected Application app;

    @Before
    public void startSdk() throws Exception {
        // Clearing each provider's static instance makes this start build its singletons for this
        // test's server and Application. A provider left off the list keeps the previous test's
        // object.
        for (String provider : PROVIDERS) {
            java.lang.reflect.Field instance = Class.forName("ir.dorravo." + provider).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = AnalyticsServer.start();
        app = RuntimeEnvironment.getApplication();
        // The URLs go into the app's meta-data before initialize, so the start uses this server.
        setting("ir.dorravo.BASE_URL", server.url());
        setting("ir.dorravo.SENTRY_URL", server.dsn());
        setting("ir.dorravo.TRACKER_URL", server.trackerUrl());
        Analytics.initialize(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void setting(String key, String value) {
        // Robolectric's package info holds the app's meta-data. Writing into it changes what the
        // SDK reads.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString(key, value);
    }

    protected List<AnalyticsServer.Request> await(String path, int count) throws InterruptedException {
        awaitTrue(() -> server.requests().stream().filter(r -> r.path.equals(path)).count() >= count);
        // This returns every request received, not only those on the path.
        return server.requests();
    }

    /** Runs a blocking service lookup on its own thread while the main looper delivers the binder. */
    protected static void offMain(Runnable lookup) throws InterruptedException {
        Thread thread = new Thread(lookup);
        thread.start();
        // The main looper is idled between short joins so the binder the lookup waits for gets
        // delivered. A plain join would wait forever.
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
    }

    protected static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // This tries up to 100 times with a 50 ms sleep, about 5 s. Unlike AdsTestBase.await it
        // returns silently on timeout, so the caller's assertions report the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
