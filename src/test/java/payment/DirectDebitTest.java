package payment;

import static example.PaymentGame.results;
import static example.PaymentGame.server;
import static example.PaymentGame.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import example.PaymentGame;

import app.api.model.PaymanInfo;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.addpayman.AddPaymanActivity;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Mandates, VAS, phone registration and unsubscribe, as the game starts them. */
@RunWith(RobolectricTestRunner.class)
public class DirectDebitTest extends PaymentHostTest {

    @Test
    public void addTwoMandatesAndPayWithOne() {
        // Order 601 for 150000, which the result below echoes.
        play("pay", "150000", "601", "player1", "mandate");
        // Two mandates, bank 1 then bank 2, and both show in the list.
        play("mandate", "1");
        play("mandate", "2");
        assertEquals(2, ((ListView) top().findViewById(R.id.lstPayman)).getAdapter().getCount());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("action=create") && r.contains("\"bank\":\"2\"")));
        // The server marks order 601 paid, so the mandate payment succeeds.
        server.setPaid("601", true);
        // Index 1 is the second mandate, whose bank 2 the result's bank block names.
        String result = play("paymandate", "1");
        assertTrue(result, result.startsWith("PaymentManager directDebitResult {\"transaction_id\":\"1000\",\"order_id\":\"601\",\"amount\":\"150000\""));
        assertTrue(result.endsWith("\"bank\":{\"id\":\"2\",\"title\":\"City Bank\",\"image\":\"city\",\"name\":\"city\"},\"success\":true}"));
    }

    @Test
    public void unpaidMandatePayment() {
        play("pay", "150000", "602", "player1", "mandate");
        play("mandate", "3");
        // Order 602 is never marked paid, so the payment ends with success false.
        assertTrue(play("paymandate", "0").endsWith("\"success\":false}"));
    }

    @Test
    public void aNewMandateArrivesBeforeTheListHasLoaded() {
        play("pay", "150000", "603", "player1", "mandate");
        play("mandate", "1");
        // The first mandate's model is taken from the list to feed back as a fresh result.
        PaymanInfo mandate = ((DirectdebitActivity) top()).adapter.getItem(0);
        // the list screen made again (as after a recreation), its list not loaded yet
        DirectdebitActivity screen = Robolectric.buildActivity(DirectdebitActivity.class, top().getIntent()).create().get();
        // The result reaches the screen before its adapter exists; the checks below show it is
        // neither lost nor doubled.
        shadowOf(screen).receiveResult(new Intent(screen, AddPaymanActivity.class), Activity.RESULT_OK, new Intent().putExtra("LORNELIX_PAYMENT_MODEL", mandate));
        PaymentGame.settle(() -> screen.adapter != null, 5000);
        assertEquals(1, screen.adapter.getCount());
    }

    @Test
    public void phoneRegistrationWithAWrongThenTheRightCode() {
        PaymentGame.start(RegisterActivity.class, 7722);
        PaymentGame.type(R.id.edtMobileNumber, "0912");
        PaymentGame.click(R.id.rlPhoneBtn);
        // A four-digit number is rejected with this toast.
        assertEquals("Invalid mobile number: 11 digits starting with 09", ShadowToast.getTextOfLatestToast());
        PaymentGame.type(R.id.edtMobileNumber, "09121234567");
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> ((RegisterActivity) top()).codeSent, 5000);
        String code = ((RegisterActivity) top()).token;
        // Chooses a code certain to differ from the one sent.
        PaymentGame.type(R.id.edtCode, code.equals("0000") ? "1111" : "0000");
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
        PaymentGame.type(R.id.edtCode, code);
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> !results.isEmpty(), 5000);
        // results[0] is the registration result handed back to the game.
        assertTrue(results.get(0).getBooleanExtra("LORNELIX_PHONE_REGISTER_STATUS", false));
        assertEquals("09121234567", results.get(0).getStringExtra("LORNELIX_PHONE_REGISTER_VALUE"));
    }

    @Test
    public void resendWhenItsTimerEndsAndBackToThePhoneWhenTheCodeExpires() {
        PaymentGame.start(RegisterActivity.class, 7722);
        PaymentGame.type(R.id.edtMobileNumber, "09121234567");
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> ((RegisterActivity) top()).codeSent, 5000);
        assertEquals(View.GONE, top().findViewById(R.id.txtResend).getVisibility());
        // After 61 s the resend timer has run out and the link can be used.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // Kept to detect that the resend started a new expiry timer.
        Object firstExpiry = ((RegisterActivity) top()).expiryTimer;
        top().findViewById(R.id.txtResend).performClick();
        PaymentGame.settle(() -> ((RegisterActivity) top()).expiryTimer != firstExpiry, 5000);
        // Request 1 is the second send, the resend.
        assertTrue(server.requests().get(1).contains("action=send"));
        // 121 s after the resend the code has expired and the screen is back at phone entry.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertFalse(((RegisterActivity) top()).codeSent);
    }

    @Test
    public void theCodeExpiresByTheDeviceClockWhenTheServerSendsNoDate() {
        // The server's OTP reply loses its date, so the expiry has to be timed by the device
        // clock.
        server.edit("/sdk/v4/otp send", answer -> answer.getAsJsonObject("result").remove("date"));
        PaymentGame.start(RegisterActivity.class, 7722);
        PaymentGame.type(R.id.edtMobileNumber, "09121234567");
        PaymentGame.click(R.id.rlPhoneBtn);
        PaymentGame.settle(() -> ((RegisterActivity) top()).codeSent, 5000);
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertFalse(((RegisterActivity) top()).codeSent);
    }

    @Test
    public void vasMandateAndUnsubscribeOfARegisteredPhone() {
        play("phone", "09121234567", "right");
        play("vas", "2");
        // results[0] is the phone registration; results[1] is the VAS result.
        Intent vas = results.get(1);
        assertTrue(vas.getBooleanExtra("LORNELIX_VAS_DIRECTDEBIT_STATUS", false));
        // The mandate request carries the registered phone next to the bank.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("action=create") && r.contains("\"bank\":\"2\",\"mobile\":\"09121234567\"")));
        play("unsubscribe", "right");
        assertTrue(results.get(2).getBooleanExtra("LORNELIX_UNSUBSCRIBE_STATUS", false));
    }
}
