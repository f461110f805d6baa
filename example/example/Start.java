package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.Arrays;

/**
 * The start: plays the Unity game's part in the Android host (Robolectric). The first argument
 * names the SDK (payment, ads, analytics, cookies, permissions); the rest is that game's input.
 * Each game is a Robolectric class named example.&lt;Sdk&gt;Game whose play() reads the input
 * from the system property "game.args".
 */
public class Start {
    public static void main(String[] args) throws Exception {
        String given = System.getenv("GAME_ARGS");
        if (given != null && !given.isEmpty()) {
            args = given.split("\u001f", -1);
        }
        if (args.length == 0) {
            System.out.println("usage: start.sh payment|ads|analytics|cookies|permissions <command> [args...]");
            System.exit(2);
        }
        String sdk = args[0];
        String name = "example." + Character.toUpperCase(sdk.charAt(0)) + sdk.substring(1) + "Game";
        System.setProperty("game.args", String.join("\u0000", Arrays.copyOfRange(args, 1, args.length)));
        Result result = JUnitCore.runClasses(Class.forName(name));
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The game's input, as given on the command line after the SDK's name. */
    public static String[] input() {
        String joined = System.getProperty("game.args", "");
        return joined.isEmpty() ? new String[0] : joined.split("\u0000", -1);
    }
}
