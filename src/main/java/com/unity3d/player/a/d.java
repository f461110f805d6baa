/*
 * Requests a set of Android runtime permissions from inside a fragment and relays each outcome to
 * an IPermissionRequestCallbacks. onCreate reads the names from the "PermissionNames" argument and
 * issues the request. onRequestPermissionsResult then reports every permission: it calls a
 * ModalWaitForPermissionResponse directly, and for any other callback type it posts report
 * runnables to the looper of the thread that built the fragment. It then removes the fragment.
 */
package com.unity3d.player.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

public class d extends Fragment {

    final IPermissionRequestCallbacks callbacks;
    /**
     * Looper of the thread that built the fragment. Results are reported only when this, callbacks
     * and activity are all non-null.
     */
    private final Looper looper;
    private final Activity activity;

    public d(Activity activity, IPermissionRequestCallbacks callbacks) {
        this.callbacks = callbacks;
        this.activity = activity;
        // myLooper is null on a thread without a looper, which silently disables every report.
        this.looper = Looper.myLooper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must carry "PermissionNames" before the fragment is created. The
        // same key is read again when results arrive.
        String[] permissionNames = getArguments().getStringArray("PermissionNames");
        // Request code 96489 must match the case in onRequestPermissionsResult. A result with any
        // other code is ignored and the fragment stays attached.
        requestPermissions(permissionNames, 96489);
    }

    /**
     * Callback for permission request results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 96489:
                if (permissions.length == 0) {
                    // Request was cancelled -- all permissions are denied.
                    if (this.callbacks != null && this.activity != null && this.looper != null) {
                        // The result arrays are empty here, so the names come from the original
                        // arguments.
                        String[] permissionNames = getArguments().getStringArray("PermissionNames");
                        // A modal waiter is called on the current thread. Other callbacks receive
                        // their report through the stored looper instead.
                        if (this.callbacks instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                            for (String permissionName : permissionNames) {
                                callbacks.onPermissionDenied(permissionName);
                            }
                        } else {
                            new Handler(this.looper).post(new CancelledRequestReport(this, permissionNames));
                        }
                    }
                } else {
                    // Bounded by both arrays, so a shorter grantResults never causes an
                    // out-of-range read.
                    for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {
                        int grantResult = grantResults[i];

                        // We should require a response for a request that has a callback set.
                        if (this.callbacks != null && this.activity != null && this.looper != null) {
                            if (this.callbacks instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                                if (grantResult == PackageManager.PERMISSION_GRANTED)
                                    callbacks.onPermissionGranted(permissions[i]);
                                else
                                    callbacks.onPermissionDenied(permissions[i]);
                            } else {
                                String permissionName = permissions[i];
                                // A null name becomes "<null>" so that the rationale query and the
                                // report always get a string.
                                if (permissionName == null)
                                    permissionName = "<null>";
                                // The rationale flag is read now, on the result thread, and
                                // carried inside the posted report.
                                boolean userAllowRationale = this.activity.shouldShowRequestPermissionRationale(permissionName);

                                new Handler(this.looper).post(new PermissionResultReport(
                                        this,
                                        this.callbacks,
                                        permissionName,
                                        grantResult,
                                        userAllowRationale
                                ));
                            }
                        }
                    }
                }

                // We should always remove fragment after processing callback.
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                // Reaches the fragment manager through getActivity rather than the stored
                // activity.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
        }
    }
}
