package ads.networks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.TapsellPlusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import standin.ads.AdServer;

/**
 * Starts the SDK as the game does, with every network's ids, against the ad server stand-in, and
 * records the names of the messages the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NetworksTestBase {
    final List<String> messages = new CopyOnWriteArrayList<>();
    AdServer server;
    Activity activity;

    @Before
    public void startSdk() {
        server = AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("ir.tapsell.plus.BASE_URL", server.url());
        metaData.putString("ir.tapsell.plus.REPORT_URL", server.reportUrl());
        metaData.putString("ir.tapsell.plus.APPLOVIN_ID", "test-applovin-key");
        metaData.putString("ir.tapsell.plus.MINTEGRAL_ID", "test-mintegral-id");
        metaData.putString("ir.tapsell.plus.MINTEGRAL_KEY", "test-mintegral-key");
        metaData.putString("ir.tapsell.plus.CHARTBOOST_ID", "test-chartboost-id");
        metaData.putString("ir.tapsell.plus.CHARTBOOST_SIGNATURE", "test-chartboost-signature");
        metaData.putString("ir.tapsell.plus.UNITY_AD_ID", "test-unity-game-id");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.game = (object, method, message) -> messages.add(method);
        TapsellPlusManager.initialize(activity, "test-app-id");
        // The networks start their SDKs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        messages.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the game has received one of the messages; returns all it received. */
    List<String> awaitOneOf(String... methods) {
        for (int i = 0; i < 500 && messages.stream().noneMatch(List.of(methods)::contains); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (messages.stream().noneMatch(List.of(methods)::contains)) {
            throw new AssertionError("timed out; the game received " + messages + ", the server " + server.received());
        }
        List<String> heard = List.copyOf(messages);
        messages.clear();
        return heard;
    }

    List<AdServer.Received> received(String pathPrefix) {
        return server.received().stream().filter(r -> r.path.startsWith(pathPrefix)).collect(Collectors.toList());
    }
}
