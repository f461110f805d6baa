package ads.networks;

import static org.junit.Assert.assertEquals;

import ir.tapsell.plus.TapsellPlusManager;

import org.junit.Test;

import java.util.List;

/**
 * Rewarded video and interstitial through each network in the waterfall: a zone the network does
 * not fill falls through to one it fills, which opens, rewards (rewarded video only) and closes; a
 * zone that fills but fails to show ends in the show error.
 */
public class FullScreenNetworksTest extends NetworksTestBase {
    /**
     * These are the expected names in order, since awaitOneOf returns everything heard since the
     * last clear.
     */
    private static final List<String> REWARDED = List.of("NotifyOnAdOpened", "NotifyOnAdRewarded", "NotifyOnAdClosed");
    private static final List<String> CLOSED = List.of("NotifyOnAdOpened", "NotifyOnAdClosed");
    private static final List<String> SHOW_ERROR = List.of("NotifyOnAdShowError");

    @Test
    public void appLovin() {
        play("APPLOVIN", "INTERSTITIAL", CLOSED);
        play("APPLOVIN", "REWARDED_VIDEO", REWARDED);
        playNoShow("APPLOVIN", "REWARDED_VIDEO");
    }

    @Test
    public void mintegral() {
        // Mintegral zones need a unitId extra.
        play("MINTEGRAL", "INTERSTITIAL", CLOSED, "unitId", "test-unit");
        play("MINTEGRAL", "REWARDED_VIDEO", REWARDED, "unitId", "test-unit");
        playNoShow("MINTEGRAL", "INTERSTITIAL", "unitId", "test-unit");
    }

    @Test
    public void facebook() {
        play("FACEBOOK", "INTERSTITIAL", CLOSED);
        play("FACEBOOK", "REWARDED_VIDEO", REWARDED);
        playNoShow("FACEBOOK", "REWARDED_VIDEO");
    }

    @Test
    public void chartboost() {
        play("CHARTBOOST", "INTERSTITIAL", CLOSED);
        play("CHARTBOOST", "REWARDED_VIDEO", REWARDED);
        playNoShow("CHARTBOOST", "INTERSTITIAL");
    }

    /** Chartboost has one delegate: a zone asked again after another zone was asked still hears its answer. */
    @Test
    public void chartboostZonesAskedInTurn() {
        server.addZone("inter", "CHARTBOOST", "inter-nofill");
        server.addZone("rewarded", "CHARTBOOST", "rewarded-nofill");
        // The second round asks each zone again after the other was asked. Each must still hear
        // its own error rather than time out.
        for (String zone : List.of("inter", "rewarded", "inter", "rewarded")) {
            TapsellPlusManager.requestAd(activity, zone, zone.equals("inter") ? "INTERSTITIAL" : "REWARDED_VIDEO");
            assertEquals(List.of("NotifyOnRequestError"), awaitOneOf("NotifyOnRequestResponse", "NotifyOnRequestError"));
        }
    }

    @Test
    public void unityAds() {
        play("UNITY_ADS", "INTERSTITIAL", CLOSED);
        play("UNITY_ADS", "REWARDED_VIDEO", REWARDED);
        playNoShow("UNITY_ADS", "REWARDED_VIDEO");
    }

    /** A waterfall of the network's unfilled zone, then its filled one; shown to the end. */
    private void play(String network, String adType, List<String> shown, String... extras) {
        // The zone's name embeds the network and type, so each play call uses a fresh zone.
        String zone = network + "-" + adType;
        server.addZone(zone, network, zone + "-nofill", extras);
        server.addZone(zone, network, zone + "-fill", extras);
        TapsellPlusManager.requestAd(activity, zone, adType);
        // Only the response reaches the game; the unfilled zone before it reports no error.
        assertEquals(List.of("NotifyOnRequestResponse"), awaitOneOf("NotifyOnRequestResponse", "NotifyOnRequestError"));
        TapsellPlusManager.showAd(activity, zone, adType);
        assertEquals(shown, awaitOneOf("NotifyOnAdClosed", "NotifyOnAdShowError"));
    }

    private void playNoShow(String network, String adType, String... extras) {
        // Every playNoShow uses the zone "noshow", so each test calls it once, after its play
        // calls.
        server.addZone("noshow", network, "noshow", extras);
        TapsellPlusManager.requestAd(activity, "noshow", adType);
        // The request's outcome is not checked; only the show error is.
        awaitOneOf("NotifyOnRequestResponse", "NotifyOnRequestError");
        TapsellPlusManager.showAd(activity, "noshow", adType);
        assertEquals(SHOW_ERROR, awaitOneOf("NotifyOnAdClosed", "NotifyOnAdShowError"));
    }
}
