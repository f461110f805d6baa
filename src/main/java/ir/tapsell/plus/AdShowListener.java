package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * What the game hears about showing its ad.
 */
public interface AdShowListener {
    void onOpened(TapsellPlusAdModel adModel);

    void onClosed(TapsellPlusAdModel adModel);

    void onRewarded(TapsellPlusAdModel adModel);

    /**
     * Called when the ad cannot be shown, with the error model.
     */
    void onError(TapsellPlusErrorModel errorModel);
}
