package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.AdRequestListener;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.Map;

/**
 * Fixes the ad type to STANDARD_BANNER, so this type of request always carries a banner type.
 */
public class StandardBannerAdRequestParameters extends AdRequestParameters {
    private final TapsellPlusBannerType bannerType;

    public StandardBannerAdRequestParameters(String zoneLocalId, String zoneId, TapsellPlusBannerType bannerType,
                                             AdRequestListener adRequestListener) {
        super(zoneLocalId, zoneId, AdTypeEnum.STANDARD_BANNER, adRequestListener);
        this.bannerType = bannerType;
    }

    public TapsellPlusBannerType getBannerType() {
        return bannerType;
    }

    @Override
    public GeneralAdRequestParams createGeneralAdRequestParams(Activity activity, String adNetworkZoneId, AdTypeEnum adType,
                                                               AdRequestCallback callback, Map<String, String> extraParams) {
        // Passes the banner type along, so each network zone can load a banner of the requested
        // size.
        return new StandardBannerAdRequestParams(activity, adNetworkZoneId, adType, callback, extraParams, bannerType);
    }
}
