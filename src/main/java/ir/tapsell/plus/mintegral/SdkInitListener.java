/*
 * Receives the Mintegral SDK's initialisation result and only logs success or the failure message,
 * so neither outcome changes adapter state.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.SDKInitStatusListener;

import ir.tapsell.plus.Logger;

class SdkInitListener implements SDKInitStatusListener {
    final MintegralAdapter owner;

    SdkInitListener(MintegralAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onInitFail(String error) {
        Logger.logDebug(false, "MintegralImp", "SDKInitStatusInitFail:" + error);
    }

    @Override
    public void onInitSuccess() {
        Logger.logDebug(false, "MintegralImp", "SDKInitStatus:onInitSuccess");
    }
}
