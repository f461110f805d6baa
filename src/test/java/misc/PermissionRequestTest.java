package misc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private static final String SMS = "android.permission.READ_SMS";

    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback is recorded with its kind, so both outcome and order can be checked.
     */
    private final IPermissionRequestCallbacks callbacks = new IPermissionRequestCallbacks() {
        public void onPermissionGranted(String name) { heard.add("granted " + name); }
        public void onPermissionDenied(String name) { heard.add("denied " + name); }
        public void onPermissionDeniedAndDontAskAgain(String name) { heard.add("never " + name); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the fragment as the engine does and returns the system's permission dialog it opened. */
    private ShadowActivity.IntentForResult request(IPermissionRequestCallbacks cb, String... names) {
        UnityPermissions.requestUserPermissions(activity, names, cb);
        // Running the main looper lets the fragment attach and open the permission dialog.
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Builds the result as the system permission dialog returns it: names and per-name results in
     * the same order.
     */
    private static Intent answer(String[] names, int... results) {
        return new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    }

    @Test
    public void answersReachTheCallbacksOnTheAskingThreadAndTheFragmentGoes() {
        String[] names = {CAMERA, AUDIO, SMS};
        ShadowActivity.IntentForResult dialog = request(callbacks, names);
        // The fragment asks with this request code.
        assertEquals(96489, dialog.requestCode);
        assertEquals(Arrays.asList(names), Arrays.asList(dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // Rationale only for AUDIO: a denial with rationale is reported as plain denied, one
        // without it as don't-ask-again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);

        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, answer(names,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED));
        // The callbacks are posted rather than called inside receiveResult, so nothing is heard
        // until the looper runs.
        assertTrue(heard.isEmpty());
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(Arrays.asList("granted " + CAMERA, "denied " + AUDIO, "never " + SMS), heard);
        // The fragment removes itself once it has answered.
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aCancelledRequestDeniesEveryPermission() {
        ShadowActivity.IntentForResult dialog = request(callbacks, CAMERA, AUDIO);

        // A cancelled request carries no data, and every asked permission is reported denied.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(Arrays.asList("denied " + CAMERA, "denied " + AUDIO), heard);
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aModalWaitHearsAtOnce() {
        // The modal wrapper hears answers during receiveResult itself, without the looper being
        // idled.
        UnityPermissions.ModalWaitForPermissionResponse modal = new UnityPermissions.ModalWaitForPermissionResponse(callbacks);
        ShadowActivity.IntentForResult dialog = request(modal, CAMERA, SMS);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, answer(new String[]{CAMERA, SMS},
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
        assertEquals(Arrays.asList("granted " + CAMERA, "denied " + SMS), heard);

        // The same wrapper serves a second request.
        dialog = request(modal, AUDIO);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("granted " + CAMERA, "denied " + SMS, "denied " + AUDIO), heard);
    }
}
