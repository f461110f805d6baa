/*
 * Stand-in for the Mintegral SDK's banner listener (ad services are not rebuilt here).
 */
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void closeFullScreen(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String error);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);
}
