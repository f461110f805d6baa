package payment;

import static example.PaymentGame.received;

import example.PaymentGame;

import org.junit.After;
import org.junit.Before;

import java.util.Arrays;

/** Each test plays the game in the Android host against a fresh payment server stand-in. */
public abstract class PaymentHostTest {

    /**
     * Each test starts its own host and stops its server afterwards, so no messages or requests
     * carry over.
     */
    @Before
    public void startHost() {
        PaymentGame.startHost();
    }

    @After
    public void stopHost() {
        PaymentGame.server.stop();
    }

    /** Runs one command of the start (see README) and gives the last message the game received. */
    static String play(String... command) {
        PaymentGame.run(Arrays.asList(command));
        // Only the last message counts; with none received, the result is the empty string rather
        // than an index error.
        return received.isEmpty() ? "" : received.get(received.size() - 1);
    }
}
