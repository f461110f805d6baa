package com.unity3d.player.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.IPermissionRequestCallbacks;
import com.unity3d.player.UnityPermissions;

public class d extends Fragment {

    final IPermissionRequestCallbacks a;
    private final Looper c;
    private final Activity b;

    public d(Activity activity, IPermissionRequestCallbacks callbacks) {
        this.a = callbacks;
        this.b = activity;
        // This captures the looper of the thread that builds the fragment, so that non-modal
        // callbacks are posted back to that thread rather than run on the result thread.
        this.c = Looper.myLooper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] permissionNames = getArguments().getStringArray("PermissionNames");
        // The request code 96489 must match the case in onRequestPermissionsResult, or the results
        // are ignored and the fragment is never removed.
        d.this.requestPermissions(permissionNames, 96489);
    }

    /**
     * Callback for permission request results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 96489:
                // An empty permissions array means the request was cancelled. The names are then
                // read again from the arguments, and every one is reported as denied.
                if (permissions.length == 0) {
                    // Request was cancelled -- all permissions are denied.
                    if (this.a != null && this.b != null && this.c != null) {
                        String permissionNames[] = d.this.getArguments().getStringArray("PermissionNames");
                        // A modal-wait callback is called directly on the current thread. Any
                        // other callback is posted to the captured looper.
                        if (this.a instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                            for (String permissionName : permissionNames) {
                                a.onPermissionDenied(permissionName);
                            }
                        } else {
                            b_2 runnable = new b_2(
                                    d.this,
                                    permissionNames
                            );
                            new Handler(this.c).post(runnable);
                        }
                    }
                } else {
                    // The loop is bounded by both arrays, so a shorter grantResults array cannot
                    // cause an index overflow.
                    for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {
                        int grantResult = grantResults[i];

                        // We should require a response for a request that has a callback set.
                        if (this.a != null && this.b != null && this.c != null) {
                            if (this.a instanceof UnityPermissions.ModalWaitForPermissionResponse) {
                                if (grantResult == PackageManager.PERMISSION_GRANTED)
                                    a.onPermissionGranted(permissions[i]);
                                else
                                    a.onPermissionDenied(permissions[i]);
                            } else {
                                String permissionName = permissions[i];
                                // A null name is replaced before it is passed to
                                // shouldShowRequestPermissionRationale.
                                if (permissionName == null)
                                    permissionName = "<null>";
                                boolean userAllowRationale = this.b.shouldShowRequestPermissionRationale(permissionName);

                                c runnable = new c(
                                        d.this,
                                        this.a,
                                        permissionName,
                                        grantResults[i],
                                        userAllowRationale
                                );
                                new Handler(this.c).post(runnable);
                            }
                        }
                    }
                }

                // We should always remove fragment after processing callback.
                android.app.FragmentManager fragmentManager = d.this.getActivity().getFragmentManager();
                // The fragment is removed on both the cancelled path and the answered path, so
                // each request leaves nothing behind.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(d.this);
                fragmentTransaction.commit();
        }
    }
}
