/*
 * Stand-in for the Mintegral SDK's ad ids (ad services are not rebuilt here). It also decides a
 * load, later on the main thread: before the SDK's init, or for a placement id containing
 * "nofill", the load fails; any other placement loads.
 */
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Runs loaded or failed(error) on the main thread. */
    public void load(Runnable loaded, java.util.function.Consumer<String> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized()) {
                failed.accept("sdk not initialized");
            } else if (placementId.contains("nofill")) {
                failed.accept("no fill");
            } else {
                loaded.run();
            }
        });
    }
}
