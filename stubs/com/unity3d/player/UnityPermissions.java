/*
 * Stand-in for the Unity engine's permission requests (the engine is not rebuilt here): it starts
 * the permission request fragment for the game, as the engine does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.a.d;

public class UnityPermissions {

    /** Callbacks of a request the engine waits for: the fragment answers them at once. */
    public static class ModalWaitForPermissionResponse implements IPermissionRequestCallbacks {
        /**
         * This only forwards each answer. Unity's class also lets the engine block until an answer
         * comes.
         */
        private final IPermissionRequestCallbacks callbacks;

        public ModalWaitForPermissionResponse(IPermissionRequestCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onPermissionGranted(String permissionName) {
            callbacks.onPermissionGranted(permissionName);
        }

        @Override
        public void onPermissionDenied(String permissionName) {
            callbacks.onPermissionDenied(permissionName);
        }

        @Override
        public void onPermissionDeniedAndDontAskAgain(String permissionName) {
            callbacks.onPermissionDeniedAndDontAskAgain(permissionName);
        }
    }

    public static void requestUserPermissions(Activity activity, String[] permissions, IPermissionRequestCallbacks callbacks) {
        d fragment = new d(activity, callbacks);
        Bundle arguments = new Bundle();
        arguments.putStringArray("PermissionNames", permissions);
        fragment.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().add(0, fragment).commit();
    }
}
