/*
 * Stand-in for a loaded AppLovin ad (ad services are not rebuilt here): it knows only its zone.
 */
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
