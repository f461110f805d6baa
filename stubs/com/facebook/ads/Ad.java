/*
 * Stand-in for a Facebook Audience Network ad (ad services are not rebuilt here). It loads later on
 * the main thread: a placement id containing "nofill" gets no fill, any other loads; an ad whose
 * placement id contains "noshow" loads but is invalidated.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    private final String placementId;
    private boolean loaded;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return placementId.contains("noshow");
    }

    void load(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.contains("nofill")) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No Fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /** Plays the loaded ad at once on the main thread. */
    void play(Runnable events) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(events);
    }
}
