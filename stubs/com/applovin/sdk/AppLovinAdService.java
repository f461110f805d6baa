/*
 * Stand-in for the AppLovin SDK's ad service (ad services are not rebuilt here). A load answers
 * later on the main thread: a zone id containing "nofill" gets no ad (error 204), any other zone
 * gets an ad for that zone.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId.contains("nofill")) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }
}
