package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.device.ConfigManager;
import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.report.ErrorReporter;
import ir.tapsell.plus.sentry.SentryLevel;
import ir.tapsell.plus.waterfall.WaterfallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ads.AdServer;
import standin.ads.AdvertisingIdService;

/**
 * The ads game: plays the Unity game's part against the ad mediation SDK and the ad server
 * stand-in, printing each message the game receives. Commands (see README):
 * rewarded|interstitial NETWORK:zone[:unitId]..., banner SIZE NETWORK:zone[:unitId]...,
 * unknown ZONE, consent confirm|reject|outside, crash ads|other, error MESSAGE.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsGame {
    private final List<String> messages = new ArrayList<>();
    private AdServer server;
    private Activity activity;

    @Test
    public void play() throws Exception {
        String[] input = Start.input();
        if (input.length == 0) {
            System.out.println("usage: start.sh ads rewarded|interstitial|banner|unknown|consent|crash|error [args...]");
            return;
        }
        server = AdServer.start();
        try {
            // The game's own crash handler, which the SDK's one hands other crashes to.
            activity = startSdk(server, new AdvertisingIdService(false), (thread, e) -> System.out.println("game's crash handler: " + e),
                    (object, method, message) -> {
                        System.out.println("game received " + object + "." + method + ": " + message);
                        messages.add(method);
                    });
            String[] args = Arrays.copyOfRange(input, 1, input.length);
            switch (input[0]) {
                case "rewarded":
                case "interstitial":
                    fullScreen(input[0].equals("rewarded") ? "REWARDED_VIDEO" : "INTERSTITIAL", args);
                    break;
                case "banner":
                    banner(args[0], Arrays.copyOfRange(args, 1, args.length));
                    break;
                case "unknown":
                    TapsellPlusManager.requestAd(activity, args[0], "REWARDED_VIDEO");
                    await("NotifyOnRequestError");
                    break;
                case "consent":
                    consent(args[0]);
                    break;
                case "crash":
                    crash(args[0]);
                    break;
                case "error":
                    ErrorReporter.getInstance().report(activity, String.join(" ", args), SentryLevel.ERROR);
                    awaitServer("/api/1/store/", 1);
                    break;
                default:
                    System.out.println("unknown command: " + input[0]);
            }
            System.out.println("the ad server received:");
            for (AdServer.Received received : server.received()) {
                System.out.println("  " + received);
            }
        } finally {
            server.stop();
        }
    }

    /** The device and the app's settings, then the SDK's start; returns the game's activity. */
    public static Activity startSdk(AdServer server, AdvertisingIdService adIdService, Thread.UncaughtExceptionHandler gameCrashHandler, UnityPlayer.Game game) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("ir.tapsell.plus.BASE_URL", server.url());
        metaData.putString("ir.tapsell.plus.REPORT_URL", server.reportUrl());
        metaData.putString("ir.tapsell.plus.APPLOVIN_ID", "game-applovin-key");
        metaData.putString("ir.tapsell.plus.MINTEGRAL_ID", "game-mintegral-id");
        metaData.putString("ir.tapsell.plus.MINTEGRAL_KEY", "game-mintegral-key");
        metaData.putString("ir.tapsell.plus.CHARTBOOST_ID", "game-chartboost-id");
        metaData.putString("ir.tapsell.plus.CHARTBOOST_SIGNATURE", "game-chartboost-signature");
        metaData.putString("ir.tapsell.plus.UNITY_AD_ID", "game-unity-id");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // The device's battery, as a phone always has one.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Play services' advertising id service on the device.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AdvertisingIdService.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), adIdService);
        Thread.setDefaultUncaughtExceptionHandler(gameCrashHandler);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.game = game;
        TapsellPlusManager.initialize(activity, "game-app-id");
        return activity;
    }

    /** Each NETWORK:zone[:unitId] becomes a zone of the waterfall of the ad server's zone "zone-1". */
    private void configure(String zoneId, String[] zones) {
        for (String zone : zones) {
            String[] parts = zone.split(":");
            server.addZone(zoneId, parts[0], parts[1], parts.length > 2 ? new String[]{"unitId", parts[2]} : new String[0]);
        }
    }

    private void fullScreen(String adType, String[] zones) {
        configure("zone-1", zones);
        TapsellPlusManager.requestAd(activity, "zone-1", adType);
        if (await("NotifyOnRequestResponse", "NotifyOnRequestError").equals("NotifyOnRequestError")) {
            return;
        }
        System.out.println("the game asks again for the filled zone:");
        TapsellPlusManager.requestAd(activity, "zone-1", adType);
        await("NotifyOnRequestResponse");
        TapsellPlusManager.showAd(activity, "zone-1", adType);
        await("NotifyOnAdClosed", "NotifyOnAdShowError");
        awaitServer("/report/show/", 1);
    }

    private void banner(String size, String[] zones) {
        configure("zone-1", zones);
        TapsellPlusManager.requestStandardBanner(activity, "zone-1", size);
        if (await("NotifyOnRequestResponse", "NotifyOnRequestError").equals("NotifyOnRequestError")) {
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TapsellPlusManager.showStandardBanner(activity, "zone-1", container);
        await("NotifyOnAdOpened", "NotifyOnAdShowError");
        System.out.println("the container holds " + container.getChildCount() + " view(s): " + container.getChildAt(0));
        TapsellPlusManager.destroyStandardBanner("zone-1", container);
        idle(200);
        System.out.println("after destroy the container holds " + container.getChildCount() + " view(s)");
    }

    private void consent(String choice) {
        server.setInsideEu(!choice.equals("outside"));
        GdprHandler.getInstance().start(activity, () -> messages.add("consent flow completed"));
        if (!choice.equals("outside")) {
            for (int i = 0; i < 200 && activity.getFragmentManager().findFragmentByTag("dialog") == null; i++) {
                idle(20);
            }
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
            System.out.println("the consent dialog is shown; the user taps " + choice);
            ((AlertDialog) dialog.getDialog()).getButton(choice.equals("confirm")
                    ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        System.out.println(await("consent flow completed"));
        System.out.println("personalised ads approved: " + GdprHandler.getInstance().isApproved());
        if (GdprHandler.getInstance().isApproved()) {
            for (int i = 0; i < 100 && ConfigManager.getInstance().getAdvertisingId() == null; i++) {
                idle(20);
            }
            System.out.println("so the SDK collects the device's facts: advertising id "
                    + ConfigManager.getInstance().getAdvertisingId() + ", app set id " + ConfigManager.getInstance().getAppSetIdInfo().getId());
        }
    }

    private void crash(String where) throws InterruptedException {
        // A bad argument to the ad SDK crashes in its own code; the game's bug crashes in the game.
        // The thread is in the top thread group, as an app's are, so its crash reaches the default
        // handler (the start's own group would keep it).
        ThreadGroup top = Thread.currentThread().getThreadGroup();
        while (top.getParent() != null) {
            top = top.getParent();
        }
        Thread thread = new Thread(top, where.equals("ads")
                ? () -> new WaterfallManager().show(activity, null)
                : () -> {
            throw new IllegalStateException("the game's own bug");
        });
        thread.start();
        thread.join();
        awaitServer("/api/1/store/", where.equals("ads") ? 1 : 0);
    }

    /** Runs the main thread until the game receives one of the messages. */
    private String await(String... methods) {
        for (int i = 0; i < 500; i++) {
            idle(20);
            for (String method : methods) {
                if (messages.remove(method)) {
                    return method;
                }
            }
        }
        throw new AssertionError("the game received none of " + Arrays.toString(methods));
    }

    private void awaitServer(String path, int count) {
        for (int i = 0; i < 100 && server.received().stream().filter(r -> r.path.startsWith(path)).count() < count; i++) {
            idle(20);
        }
        idle(200);
    }

    private void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
