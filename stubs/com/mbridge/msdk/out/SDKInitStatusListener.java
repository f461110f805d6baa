/*
 * Stand-in for the Mintegral SDK's init listener (ad services are not rebuilt here).
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String error);

    void onInitSuccess();
}
