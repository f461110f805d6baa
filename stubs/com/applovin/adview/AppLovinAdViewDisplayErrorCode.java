/*
 * Stand-in for the AppLovin SDK's banner display error codes (ad services are not rebuilt here).
 */
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
