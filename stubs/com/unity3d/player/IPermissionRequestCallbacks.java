/*
 * Stand-in for the Unity engine's permission callbacks (the engine is not rebuilt here): what the
 * game hears about each permission it asked for.
 */
package com.unity3d.player;

public interface IPermissionRequestCallbacks {
    void onPermissionGranted(String permissionName);

    void onPermissionDenied(String permissionName);

    void onPermissionDeniedAndDontAskAgain(String permissionName);
}
