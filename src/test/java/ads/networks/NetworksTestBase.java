package ads.networks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdsTestBase;

import org.junit.Before;

import java.util.List;
import java.util.stream.Collectors;

/** The SDK started with its networks, and the names of the messages the game receives after the start. */
public abstract class NetworksTestBase extends AdsTestBase {

    @Before
    public void startNetworks() {
        // The networks start their SDKs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the start's messages, so awaitOneOf sees only what the test caused.
        messages.clear();
    }

    /** Runs the main thread until the game has received one of the messages; returns all it received. */
    List<String> awaitOneOf(String... methods) {
        // This returns every name heard, not only the awaited one, and clears them so the next
        // call starts empty.
        await(() -> names().stream().anyMatch(List.of(methods)::contains));
        List<String> heard = names();
        messages.clear();
        return heard;
    }

    private List<String> names() {
        // A message's name is the text before its first space.
        return messages.stream().map(m -> m.substring(0, m.indexOf(' '))).collect(Collectors.toList());
    }
}
