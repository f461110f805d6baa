package payment;

import static example.PaymentGame.host;
import static example.PaymentGame.server;
import static example.PaymentGame.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import example.PaymentGame;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.payment.PaymentActivity;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.sdk.CoreLorneLixSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Payment screens: the bank portal, verify, the results the game receives and the theme. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends PaymentHostTest {

    @Test
    public void paidThroughTheBankPortal() {
        String result = play("pay", "150000", "501", "player1", "paid");
        // Status code 400 comes here with success true at the end; both are checked, along with
        // the transaction and order ids.
        assertTrue(result, result.startsWith("PaymentManager paymentResult {\"status_code\":400,\"transaction_id\":\"1000\",\"order_id\":\"501\""));
        assertTrue(result.endsWith("\"success\":true}"));
        // The amount reaches the server as a JSON number, not a string.
        assertTrue(server.requests().get(0).contains("\"amount\":150000"));
    }

    @Test
    public void bankPageReportsAFailure() {
        PaymentGame.pay("90000", "502", "player1");
        PaymentGame.click(R.id.imgBankPortal);
        // This stands for the bank page calling ipgCallback with status 401; the failure screen is
        // the next one started.
        PaymentGame.page("ipgCallback", "{\"status_code\": 401, \"transaction_id\": \"1000\", \"return_amount\": \"90000\"}");
        assertEquals(FailedResultActivity.class.getName(), shadowOf(host).peekNextStartedActivity().getComponent().getClassName());
        // The condition never holds, so this waits the whole 300 ms for the result to reach the
        // game.
        PaymentGame.settle(() -> false, 300);
        assertTrue(PaymentGame.received.get(0).endsWith("\"success\":false}"));
    }

    @Test
    public void aPageOfAnotherOriginIsNotHeard() {
        PaymentGame.pay("150000", "508", "player1");
        PaymentGame.click(R.id.imgBankPortal);
        PaymentGame.settle(() -> top() instanceof LorneLixWebActivity, 5000);
        WebView webView = top().findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.2:" + Uri.parse(server.url()).getPort() + "/ipg/1000", null);
        PaymentGame.page("ipgCallback", "{\"status_code\": 400, \"transaction_id\": \"1000\"}");
        // This waits the whole 300 ms so that a result, if one were sent, would have arrived.
        PaymentGame.settle(() -> false, 300);
        assertTrue(top() instanceof LorneLixWebActivity);
        assertTrue(PaymentGame.received.isEmpty());
    }

    @Test
    public void noOptionEnabledLeavesTheBankPortalToTap() {
        // With both options off in the send answer, the bank portal still leads to the ipg page.
        server.edit("/sdk/v4/send ", answer -> {
            answer.getAsJsonObject("result_transaction_send").addProperty("ipg", false);
            answer.getAsJsonObject("result_transaction_send").addProperty("directdebit", false);
        });
        PaymentGame.pay("1000", "509", "player1");
        PaymentGame.click(R.id.imgBankPortal);
        PaymentGame.settle(() -> top() instanceof LorneLixWebActivity, 5000);
        assertEquals(server.url() + "/ipg/1000", top().getIntent().getStringExtra("URL_ADDRESS"));
    }

    @Test
    public void asksForThePhoneWhenThePlayerGivesIt() {
        // Unlike pay, this call shows the phone field first; the number typed there goes to the
        // server as mobile.
        CoreLorneLixSdk.corePayment(host, "1000", "", "507", "gems", "player1", "", "sku", true, "PaymentManager");
        PaymentGame.settle(() -> top() != null && top().findViewById(R.id.edtPhone) != null, 5000);
        PaymentGame.type(R.id.edtPhone, "09125550000");
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> top().findViewById(R.id.imgBankPortal) != null, 5000);
        assertTrue(server.requests().get(0).contains("\"mobile\":\"09125550000\""));
    }

    @Test
    public void emptyUidEndsThePayment() {
        assertEquals("PaymentManager failedSDK {\"type\":10,\"message\":\"The user id (uid) is empty\"}", play("pay", "1000", "503", ""));
    }

    @Test
    public void backCancelsThePayment() {
        PaymentGame.pay("1000", "504", "player1");
        PaymentGame.press(top());
        assertEquals("PaymentManager failedSDK {\"type\":9,\"message\":\"Canceled by user\"}", PaymentGame.received.get(0));
    }

    @Test
    public void verifyOfAnUnpaidAndAPaidTransaction() {
        play("pay", "70000", "505", "player1", "paid");
        // The card shows the last four digits of the RRN's hash, zero padded, so a remainder of 42
        // reads 0042. The order is still unpaid, so success is false.
        assertTrue(play("verify", "player1").endsWith("\"card\":\"6037-****-****-" + String.format("%04d", Math.abs("RRN505".hashCode()) % 10000)
                + "\",\"terminal\":{\"id\":\"T-" + host.getPackageName().hashCode() + "\",\"title\":\"" + host.getPackageName()
                + "\"},\"bank\":{\"id\":\"1\",\"title\":\"Parsian Bank\",\"image\":\"parsian\",\"name\":\"parsian\"},\"success\":false}"));
        // Only from here on is order 505 paid on the server.
        server.setPaid("505", true);
        // A limit of 3 keeps the JSON whole even if it holds spaces: receiver, callback, payload.
        String paid = PaymentGame.received.get(0).split(" ", 3)[2];
        assertTrue(play("verify", "player1", paid).endsWith("\"success\":true}"));
    }

    @Test
    public void certificateButtonShowsThePopup() {
        PaymentGame.pay("1000", "506", "player1");
        PaymentGame.click(R.id.imgBankPortal);
        PaymentGame.settle(() -> top() instanceof LorneLixWebActivity, 5000);
        top().findViewById(R.id.imgCertificate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.txtCertificate));
        dialog.findViewById(R.id.txtExit).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void paymentScreenTakesTheManifestTheme() {
        // These are written before the screen is built, since it takes its colour and background
        // when it is set up.
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData;
        meta.putInt("ir.lornelix.core.TEXT_COLOR", R.color.failed);
        meta.putInt("ir.lornelix.core.BACKGROUND_MAIN", R.drawable.bg_price);
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        TextView header = screen.findViewById(R.id.txtHeader1);
        assertEquals(screen.getColor(R.color.failed), header.getCurrentTextColor());
        Drawable main = screen.findViewById(R.id.llMain).getBackground();
        assertEquals(R.drawable.bg_price, shadowOf(main).getCreatedFromResId());
        assertNotNull(header.getTypeface());
    }
}
