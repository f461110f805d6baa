/*
 * Derives a waterfall item's status from a tracker's flags and the elapsed time for that status
 * from its timestamps; both report managers call getStatus first and pass its result to
 * getDuration.
 */
package ir.tapsell.plus.report;

import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.ZoneModelTracker;

abstract class WaterfallStatusCalculator {
    /**
     * Each status picks its own start and end, so a Filled item requested at 1000 and filled at
     * 1250 gives 250. Requested and Timeout measure up to now because no end event was recorded.
     * Created and any unlisted status give 0.
     */
    long getDuration(ZoneModelTracker item, WaterfallItemStatus status) {
        long end, start;
        switch (status) {
            case Created:
            default: {
                start = end = 0;
                break;
            }
            case Requested: {
                end = System.currentTimeMillis();
                start = item.getRequestTimestamp();
                break;
            }
            case Timeout: {
                end = System.currentTimeMillis();
                start = item.getShowTimestamp();
                break;
            }
            case RequestError: {
                end = item.getRequestErrorTimestamp();
                start = item.getRequestTimestamp();
                break;
            }
            case Filled: {
                end = item.getFillTimestamp();
                start = item.getRequestTimestamp();
                break;
            }
            case Show: {
                end = item.getWinTimestamp();
                start = item.getShowTimestamp();
                break;
            }
            case ShowError: {
                end = item.getShowErrorTimestamp();
                start = item.getShowTimestamp();
                break;
            }
        }
        return end - start;
    }

    WaterfallItemStatus getStatus(ZoneModelTracker item) {
        // A show attempt outranks request progress, so a requested and shown item is reported by
        // its show outcome; in each stage an error beats success, and no outcome means Timeout or
        // Requested.
        if (item.hasTriedToShow()) {
            if (item.hasErrorInShow()) return WaterfallItemStatus.ShowError;
            else if (item.hasWin()) return WaterfallItemStatus.Show;
            else return WaterfallItemStatus.Timeout;
        } else if (item.hasTriedToRequest()) {
            if (item.hasErrorInRequest()) return WaterfallItemStatus.RequestError;
            else if (item.hasFilled()) return WaterfallItemStatus.Filled;
            else return WaterfallItemStatus.Requested;
        } else {
            // Neither a request nor a show was tried.
            return WaterfallItemStatus.Created;
        }
    }
}
