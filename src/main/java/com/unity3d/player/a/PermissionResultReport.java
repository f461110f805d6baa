package com.unity3d.player.a;

import android.content.pm.PackageManager;

import com.unity3d.player.IPermissionRequestCallbacks;

/**
 * Reports one permission's answer, on the thread that asked: granted, denied, or denied for good
 * when the system would show no rationale for asking again.
 */
class PermissionResultReport implements Runnable {

    private final IPermissionRequestCallbacks callbacks;
    private final String permissionName;
    private final int grantResult;
    private final boolean showRationale;

    /**
     * The fragment is not kept. Only the callbacks and the answer are used.
     */
    PermissionResultReport(d fragment, IPermissionRequestCallbacks callbacks, String permissionName, int grantResult, boolean showRationale) {
        this.callbacks = callbacks;
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.showRationale = showRationale;
    }

    @Override
    public void run() {
        // Only PERMISSION_GRANTED counts as granted, and every other result is a denial.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            callbacks.onPermissionGranted(permissionName);
        } else if (showRationale) {
            callbacks.onPermissionDenied(permissionName);
        } else {
            callbacks.onPermissionDeniedAndDontAskAgain(permissionName);
        }
    }
}
