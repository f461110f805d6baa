/*
 * Stand-in for the Mintegral SDK's interstitial video (ad services are not rebuilt here). It loads
 * and shows as the rewarded video stand-in does: load answers as MBridgeIds decides; show plays the
 * video at once on the main thread (shown, complete, closed), or fails for a placement id containing
 * "noshow".
 */
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;

public class MBInterstitialVideoHandler extends MBRewardVideoHandler {

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        setRewardVideoListener(listener);
    }
}
