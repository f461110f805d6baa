package com.unity3d.player.a;

/** Reports every permission of a cancelled request as denied, on the thread that asked. */
class CancelledRequestReport implements Runnable {

    private final d fragment;
    private final String[] permissionNames;

    CancelledRequestReport(d fragment, String[] permissionNames) {
        this.fragment = fragment;
        this.permissionNames = permissionNames;
    }

    @Override
    public void run() {
        // No per-permission answer came, so every name gets a plain denial, never the
        // don't-ask-again answer. An empty array reports nothing.
        for (String permissionName : permissionNames) {
            fragment.callbacks.onPermissionDenied(permissionName);
        }
    }
}
