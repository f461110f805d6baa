package ir.tapsell.plus.adnetwork.base.rewarded;

import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.mediation.adnetwork.adtype.AdTypeHandler;

/**
 * Base of the networks' rewarded video handlers: AdTypeHandler plus the reward.
 */
public abstract class BaseRewardedAdapter extends AdTypeHandler {

    public void onRewarded(AdEvent event) {
        // Passes the reward to the callback of the current show.
        getShowCallback().onRewarded(event);
    }
}
