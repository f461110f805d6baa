/*
 * Gives record helpers a shared null check: a record is present when it is non-null.
 */
package ir.tapsell.plus.waterfall;

abstract class WaterfallRecordBase {

    boolean isRecordPresent(WaterfallRecord waterfallRecord) {
        boolean isPresent = true;

        if (waterfallRecord == null) {
            isPresent = false;
        }

        return isPresent;
    }
}
