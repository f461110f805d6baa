package payment;

import static example.PaymentGame.host;
import static example.PaymentGame.received;
import static example.PaymentGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import example.PaymentGame;

import ir.lornelix.core.sdk.CoreLorneLixSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.payment.PaymentServer;

/** The jobs the game calls on CoreLorneLixSdk that go to the server or stay on the device. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends PaymentHostTest {

    @Test
    public void registerStoresTheSettingAndSendsThePushToken() {
        play("register", "merchant-key", "false");
        SharedPreferences prefs = host.getSharedPreferences("HILLA_PAY_PREF", 0);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(prefs.getBoolean("HILLA_PAY_FIRST_LEVEL", true));
        String token = prefs.getString("HILLA_PAY_FCM_TOKEN", "");
        assertTrue(prefs.getBoolean("HILLA_PAY_REGISTERED", false));
        // The token stored on the device must be the one sent to register.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /sdk/v4/register") && r.contains(token)));
    }

    @Test
    public void trackedEventsWaitForTheServer() {
        // With no server, the open event stays queued in HILLA_PAY_TRACKS.
        server.stop();
        play("open", "player7");
        assertEquals(1, host.getSharedPreferences("HILLA_PAY_TRACKS", 0).getAll().size());
        PaymentGame.server = PaymentServer.start();
        // The new server has its own url, so the SDK is pointed at it.
        PaymentGame.setMetaData("ir.lornelix.core.BASE_URL", PaymentGame.server.url());
        play("close", "player7");
        assertTrue(host.getSharedPreferences("HILLA_PAY_TRACKS", 0).getAll().isEmpty());
        // One upload carries both the queued open and the new close.
        String upload = PaymentGame.server.requests().get(0);
        assertTrue(upload, upload.startsWith("POST /sdk/v4/track") && upload.contains("\"action\":\"open\",\"description\":\"player7:hillapaysdk\"")
                && upload.contains("\"action\":\"close\""));
    }

    @Test
    public void jsonHelpersReadTheModels() {
        assertTrue(CoreLorneLixSdk.coreIsSuccessIpg("{\"status_code\": 400, \"success\": true}"));
        assertFalse(CoreLorneLixSdk.coreIsSuccessVerify("not json"));
        assertTrue(CoreLorneLixSdk.coreIsSuccessDirectdebit("{\"success\": true}"));
        assertEquals("Timeout", CoreLorneLixSdk.coreGetErrorMessage("{\"type\": 1, \"message\": \"Timeout\"}"));
        assertEquals(1, CoreLorneLixSdk.coreGetErrorType("{\"type\": 1, \"message\": \"Timeout\"}"));
        // Empty input gives unknown rather than an exception.
        assertEquals("unknown", CoreLorneLixSdk.coreGetErrorMessage(""));
        CoreLorneLixSdk.coreShowToast(host, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromTheGamesOwnThread() throws InterruptedException {
        Thread player = new Thread(() -> CoreLorneLixSdk.coreShowToast(host, "from the player"));
        player.start();
        player.join();
        // The toast is shown on the main thread, so it appears only once that looper runs.
        PaymentGame.settle(() -> ShadowToast.getTextOfLatestToast() != null, 1000);
        assertEquals("from the player", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageItemsRoundTrip() {
        assertEquals("PaymentManager storageInsertResult {\"id\":\"1000\",\"status\":true}",
                play("insert", "u1", "sword", "Sword", "http://f/1", "md5", "lvl1"));
        play("insert", "u1", "shield", "Shield", "http://f/2", "md5", "lvl2");
        assertTrue(play("list", "u1").contains("allStorageItemsResult [{\"storage_id\":\"1000\""));
        assertEquals("PaymentManager storageUpdateResult {\"id\":\"1000\",\"status\":true}",
                play("update", "u1", "1000", "sword", "Sword+1", "http://f/3", "md5", "lvl2"));
        assertTrue(play("get", "u1", "sword").contains("storageitemsResult {\"storage_id\":\"1000\",\"id\":\"sword\",\"name\":\"Sword+1\""));
        assertEquals("PaymentManager storageDestroyResult {\"id\":\"1000\",\"status\":true}", play("destroy", "u1", "1000"));
        // A second destroy of the same id fails with type 8.
        assertTrue(play("destroy", "u1", "1000").startsWith("PaymentManager failedSDK {\"type\":8"));
    }

    @Test
    public void emptyApiKeyEndsAsFailure() {
        play("key", "");
        // After an empty key, a call ends in failedSDK type 8.
        assertTrue(play("list", "u1").startsWith("PaymentManager failedSDK {\"type\":8"));
    }

    @Test
    public void publishInfoAndReports() {
        assertTrue(play("publish", "u1").startsWith("PaymentManager publishResult {\"a\":{"));
        server.setPaid("901", true);
        play("pay", "50000", "901", "u1", "paid");
        assertEquals("PaymentManager ipgReportResult {\"count_amount\":1,\"total_amount\":\"50000\"}", play("report", "u1"));
        assertTrue(play("reports", "u1").contains("ipgReportLastListResult [{\"amount\":50000,\"sku\":\"sku901\",\"order_id\":\"901\""));
        // received keeps every message of the test: one each from publish, pay, report and
        // reports.
        assertEquals(4, received.size());
    }
}
