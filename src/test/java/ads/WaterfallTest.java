package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.plus.TapsellPlusManager;

import org.junit.Test;

/** The start, and requests and shows through the waterfall, as the game hears them. */
public class WaterfallTest extends AdsTestBase {

    @Test
    public void startTellsTheGameAndAnEmptyAppIdFails() {
        // The start in startSdk already succeeded, so this is asserted without waiting.
        assertTrue(messages.contains("NotifyOnInitializeSuccess TAPSELL"));
        TapsellPlusManager.initialize(activity, "");
        assertTrue(awaitMessage("NotifyOnInitializeFailed").contains("App id is empty"));
    }

    @Test
    public void requestTriesZonesInOrderUntilOneFillsAndReportsEach() {
        // Zones are tried in the order added. The second fills, so the third is never asked.
        server.addZone("order", "FACEBOOK", "fb-nofill");
        server.addZone("order", "APPLOVIN", "applovin-inter");
        server.addZone("order", "APPLOVIN", "applovin-second");
        TapsellPlusManager.requestAd(activity, "order", "INTERSTITIAL");
        // Both zoneLocalId and zoneId carry the requested zone's name.
        assertEquals("{\"zoneLocalId\":\"order\",\"zoneId\":\"order\"}", awaitMessage("NotifyOnRequestResponse"));
        String report = awaitReceived("/report/request/", 1).get(0).body;
        assertTrue(report, report.matches(".*\"FACEBOOK\",\"status\":\"RequestError\".*\"APPLOVIN\",\"status\":\"Filled\".*"));
        // Counting "adNetwork" shows only two zones were reported. For example, "a adNetwork b
        // adNetwork c" splits into 3 pieces, minus 1 gives 2.
        assertEquals(2, report.split("adNetwork").length - 1);
    }

    @Test
    public void requestFailsWhenEveryZoneFails() {
        server.addZone("none", "APPLOVIN", "a-nofill");
        server.addZone("none", "FACEBOOK", "b-nofill");
        TapsellPlusManager.requestAd(activity, "none", "REWARDED_VIDEO");
        assertTrue(awaitMessage("NotifyOnRequestError").contains("All Ad Networks Returned Error!"));
        // One request report lists both failures.
        assertTrue(awaitReceived("/report/request/", 1).get(0).body.matches(".*RequestError.*RequestError.*"));
    }

    @Test
    public void requestOfAFilledZoneAnswersAgainWithoutANewRequest() {
        server.addZone("again", "APPLOVIN", "applovin-rv");
        TapsellPlusManager.requestAd(activity, "again", "REWARDED_VIDEO");
        awaitMessage("NotifyOnRequestResponse");
        int waterfalls = received("/waterfall/").size();
        // Clearing the messages makes the next awaitMessage find the second answer, not the first.
        messages.clear();
        TapsellPlusManager.requestAd(activity, "again", "REWARDED_VIDEO");
        awaitMessage("NotifyOnRequestResponse");
        // The second request is answered from the filled ad: no new waterfall request, and still
        // one request report.
        assertEquals(waterfalls, received("/waterfall/").size());
        assertEquals(1, received("/report/request/").size());
    }

    @Test
    public void requestForAZoneTheServerDoesNotKnowEndsInItsError() {
        TapsellPlusManager.requestAd(activity, "nowhere", "REWARDED_VIDEO");
        assertTrue(awaitMessage("NotifyOnRequestError").contains("Zone nowhere is not known"));
    }

    @Test
    public void showOpensRewardsClosesReportsAndDestroysTheAd() {
        server.addZone("show", "APPLOVIN", "applovin-rv");
        TapsellPlusManager.requestAd(activity, "show", "REWARDED_VIDEO");
        awaitMessage("NotifyOnRequestResponse");
        TapsellPlusManager.showAd(activity, "show", "REWARDED_VIDEO");
        awaitMessage("NotifyOnAdClosed");
        // Opened, rewarded and closed each arrive exactly once.
        assertEquals(3, messages.stream().filter(m -> m.matches("NotifyOnAd(Opened|Rewarded|Closed) .*")).count());
        String requestId = received("/report/request/").get(0).path.substring("/report/request/".length());
        standin.ads.AdServer.Received show = awaitReceived("/report/show/", 1).get(0);
        // The show report goes to the same request id as the request report.
        assertEquals("/report/show/" + requestId, show.path);
        assertTrue(show.body.contains("\"status\":\"Show\""));
        // Closing destroyed the ad, so it cannot be shown again.
        TapsellPlusManager.showAd(activity, "show", "REWARDED_VIDEO");
        assertTrue(awaitMessage("NotifyOnAdShowError").contains("All Ad Networks Returned Error!"));
    }

    @Test
    public void showErrorMovesOnAndDoesNotOfferTheZoneAgain() {
        server.addZone("noshow", "APPLOVIN", "applovin-noshow");
        TapsellPlusManager.requestAd(activity, "noshow", "REWARDED_VIDEO");
        awaitMessage("NotifyOnRequestResponse");
        TapsellPlusManager.showAd(activity, "noshow", "REWARDED_VIDEO");
        // With its only zone failing to show, nothing is left to move to, which gives the
        // all-networks error.
        assertTrue(awaitMessage("NotifyOnAdShowError").contains("All Ad Networks Returned Error!"));
        assertTrue(awaitReceived("/report/show/", 1).get(0).body.contains("\"status\":\"ShowError\""));
        // A failed show never tells the game the ad opened.
        assertEquals(0, messages.stream().filter(m -> m.startsWith("NotifyOnAdOpened")).count());
    }
}
