package ir.tapsell.plus.adnetwork.base.interstitial;

import ir.tapsell.plus.mediation.adnetwork.adtype.AdTypeHandler;

/**
 * Base of the networks' interstitial handlers: the hooks and outlets of AdTypeHandler.
 */
public abstract class BaseInterstitialAdapter extends AdTypeHandler {
}
