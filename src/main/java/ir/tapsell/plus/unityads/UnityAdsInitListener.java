/*
 * Receives the outcome of UnityAds.initialize and only logs it. Neither success nor failure
 * changes any adapter state, and the held UnityAdImp reference is not read.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.Logger;

class UnityAdsInitListener implements IUnityAdsInitializationListener {

    final UnityAdImp adImp;

    UnityAdsInitListener(UnityAdImp adImp) {
        this.adImp = adImp;
    }

    @Override
    public void onInitializationComplete() {
        Logger.log(false, "UnityAdImp", "onInitializationComplete");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Logger.logError("UnityAdImp", "onUnityServicesError" + message);
    }

}
