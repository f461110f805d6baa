/*
 * Chartboost load result that carries nothing beyond the zone id passed to AdResponse.
 */
package ir.tapsell.plus.chartboost;

import ir.tapsell.plus.adnetwork.AdResponse;

public class ChartboostAdResponse extends AdResponse {

    protected ChartboostAdResponse(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }
}
