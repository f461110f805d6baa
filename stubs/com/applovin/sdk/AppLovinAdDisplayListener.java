/*
 * Stand-in for the AppLovin SDK's display listener (ad services are not rebuilt here).
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
