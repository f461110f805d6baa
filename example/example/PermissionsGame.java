package example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game asks for permissions through the engine (UnityPermissions) and prints what its
 * callbacks hear; the user's answers to the system's dialog come from the command line:
 *   request NAME=grant|deny|never ...   (deny: may be asked again; never: don't ask again)
 *   cancel NAME ...                     (the dialog is dismissed without an answer)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsGame {

    @Test
    public void play() {
        String[] input = Start.input();
        // At least one permission name must follow the command; any other first word prints the
        // usage and stops.
        if (input.length < 2 || !(input[0].equals("request") || input[0].equals("cancel"))) {
            System.out.println("usage: start.sh permissions request NAME=grant|deny|never ... | cancel NAME ...");
            return;
        }
        boolean cancel = input[0].equals("cancel");
        String[] names = new String[input.length - 1];
        int[] results = new int[names.length];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < names.length; i++) {
            // The limit of 2 keeps everything after the first "=" as the answer, and a name with
            // no "=" is taken as granted.
            String[] answer = input[i + 1].split("=", 2);
            names[i] = answer[0];
            String said = answer.length > 1 ? answer[1] : "grant";
            // Only "grant" grants: "deny", "never" and any unknown word all give
            // PERMISSION_DENIED.
            results[i] = said.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The rationale flag is true only for "deny", which separates a denial that may be
            // asked again from "never".
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], said.equals("deny"));
        }

        UnityPermissions.requestUserPermissions(activity, names, new IPermissionRequestCallbacks() {
            public void onPermissionGranted(String name) { System.out.println("game hears: granted " + name); }
            public void onPermissionDenied(String name) { System.out.println("game hears: denied " + name); }
            public void onPermissionDeniedAndDontAskAgain(String name) { System.out.println("game hears: denied, don't ask again " + name); }
        });
        // Runs what the request posted to the main looper, so the dialog has been started before
        // it is read.
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("system dialog asks for " + Arrays.toString(dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                + " (request " + dialog.requestCode + ")");

        if (cancel) {
            System.out.println("user dismisses the dialog");
            // A cancelled dialog carries no data, so the names and results built above are not
            // sent.
            shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        } else {
            System.out.println("user answers " + Arrays.toString(Arrays.copyOfRange(input, 1, input.length)));
            // Names and results are parallel arrays in the order given on the command line.
            shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }
        // Delivers the result so the callbacks print before the fragments are counted.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("request fragments left: " + activity.getFragmentManager().getFragments().size());
    }
}
