package ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import example.AdsGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.ads.AdServer;
import standin.ads.AdvertisingIdService;

/**
 * Starts the SDK as the game does, with every network's ids, against the ad server stand-in; records
 * the game's messages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
    /**
     * These are copy-on-write lists because the SDK's threads add to them while the test thread
     * reads them.
     */
    protected final List<String> messages = new CopyOnWriteArrayList<>();
    protected final List<Throwable> gameCrashes = new CopyOnWriteArrayList<>();
    final AdvertisingIdService adIdService = new AdvertisingIdService(false);
    protected AdServer server;
    protected Activity activity;

    @Before
    public void startSdk() {
        server = AdServer.start();
        // Crashes that reach the game's handler are collected for assertions. Messages are stored
        // as "method message", which is split at the first space.
        activity = AdsGame.startSdk(server, adIdService, (thread, e) -> gameCrashes.add(e),
                (object, method, message) -> messages.add(method + " " + message));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the condition holds (or fails after 5 s). */
    protected void await(BooleanSupplier condition) {
        // 500 rounds of idling plus a 10 ms sleep give about 5 s. The condition is checked before
        // each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs work posted during the final sleep before giving up.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; the game received " + messages + ", the server " + server.received());
        }
    }

    /** Waits until the game received the message, and returns its payload. */
    String awaitMessage(String method) {
        await(() -> messages.stream().anyMatch(m -> m.startsWith(method + " ")));
        // This returns the first matching message, even if later ones arrived.
        return messages.stream().filter(m -> m.startsWith(method + " ")).findFirst().get().substring(method.length() + 1);
    }

    protected List<AdServer.Received> received(String pathPrefix) {
        return server.received().stream().filter(r -> r.path.startsWith(pathPrefix)).collect(Collectors.toList());
    }

    List<AdServer.Received> awaitReceived(String pathPrefix, int count) {
        await(() -> received(pathPrefix).size() >= count);
        return received(pathPrefix);
    }
}
