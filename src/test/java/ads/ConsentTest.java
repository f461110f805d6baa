package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.gdpr.handler.GdprHandler;
import ir.tapsell.plus.model.AdNetworkEnum;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** The consent flow's branches: a stored decision, inside the EU (confirm, reject), outside, unknown. */
public class ConsentTest extends AdsTestBase {
    /**
     * Counts the consent flow's completions. It is reset before a second start in the same test.
     */
    final AtomicInteger completed = new AtomicInteger();

    private void startConsent() {
        GdprHandler.getInstance().start(activity, completed::incrementAndGet);
    }

    private void tap(int button) {
        // The consent dialog is a DialogFragment tagged "dialog". This waits for it, taps, then
        // waits for the flow to complete.
        await(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        await(() -> completed.get() > 0);
    }

    @Test
    public void storedDecisionCompletesWithoutAsking() {
        GdprHandler.getInstance().setConsent(activity, false);
        startConsent();
        // This is asserted without waiting: a stored decision completes within start.
        assertEquals(1, completed.get());
        assertFalse(GdprHandler.getInstance().isApproved());
        // A stored decision skips the location lookup, so the server receives nothing under
        // /location/.
        assertTrue(received("/location/").isEmpty());
    }

    @Test
    public void insideTheEuTheUsersConfirmApprovesAndRejectDeclines() {
        server.setInsideEu(true);
        startConsent();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(GdprHandler.getInstance().isApproved());
        assertTrue(GdprHandler.getInstance().getManager(AdNetworkEnum.APPLOVIN).isGDPRApproved());
        // Approval starts collecting the device's facts.
        await(() -> adIdService.getId().equals(PreferencesHelper.getInstance().getString("advertising-client-id")));

        // Clearing the SDK's preferences forgets the first decision, so the second start asks
        // again.
        activity.getSharedPreferences("tapsell_plus_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        completed.set(0);
        startConsent();
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(GdprHandler.getInstance().isApproved());
        assertFalse(GdprHandler.getInstance().getManager(AdNetworkEnum.APPLOVIN).isGDPRApproved());
    }

    @Test
    public void outsideTheEuApproves() {
        // The server is not set inside the EU here, so no dialog is shown and approval follows.
        startConsent();
        await(() -> completed.get() > 0);
        assertTrue(GdprHandler.getInstance().isApproved());
    }

    @Test
    public void anUnknownLocationDeclines() {
        // With the server stopped, the location is unknown. The flow still completes, as declined.
        server.stop();
        startConsent();
        await(() -> completed.get() > 0);
        assertFalse(GdprHandler.getInstance().isApproved());
    }
}
