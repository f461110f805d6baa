/*
 * Receives the results of a waterfall refresh; both inherited handlers do nothing.
 */
package ir.tapsell.plus.waterfall;

class FetchWaterfallCallback extends WaterfallCallback {

    final WaterfallManager manager;

    FetchWaterfallCallback(WaterfallManager manager) {
        this.manager = manager;

    }
}
