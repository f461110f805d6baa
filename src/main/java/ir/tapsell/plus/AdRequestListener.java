package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

/**
 * What the game hears about its ad request.
 */
public interface AdRequestListener {
    void response(TapsellPlusAdModel adModel);

    /**
     * Called instead of response when the request fails, with a message.
     */
    void error(String message);
}
