/*
 * Stand-in for the Chartboost SDK's GDPR consent (ad services are not rebuilt here).
 */
package com.chartboost.sdk.Privacy.model;

public class GDPR {
    public enum GDPR_CONSENT {
        NON_BEHAVIORAL, BEHAVIORAL
    }

    private final GDPR_CONSENT consent;

    public GDPR(GDPR_CONSENT consent) {
        this.consent = consent;
    }
}
