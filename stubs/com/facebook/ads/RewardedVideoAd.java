/*
 * Stand-in for Facebook Audience Network's rewarded video (ad services are not rebuilt here); loads
 * as Ad says, and show plays it: impression, completed, closed.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends Ad {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener);
    }

    public void show() {
        play(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }
}
