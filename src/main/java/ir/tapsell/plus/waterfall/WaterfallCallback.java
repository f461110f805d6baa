/*
 * Base for waterfall-fetch callbacks; both hooks default to doing nothing.
 */
package ir.tapsell.plus.waterfall;

abstract class WaterfallCallback {

    void onSuccess() {
    }

    void onError(String errorMessage) {
    }
}
