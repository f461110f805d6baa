package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.adnetwork.AdRequestCallback;
import ir.tapsell.plus.model.AdTypeEnum;

import java.util.Map;

public class StandardBannerAdRequestParams extends GeneralAdRequestParams {
    /**
     * The banner size the network zone is asked to load.
     */
    private final TapsellPlusBannerType tapsellPlusBannerType;

    public StandardBannerAdRequestParams(Activity activity, String adNetworkZoneId, AdTypeEnum adType,
                                         AdRequestCallback adNetworksCallback, Map<String, String> extraParams,
                                         TapsellPlusBannerType tapsellPlusBannerType) {
        super(activity, adNetworkZoneId, adType, adNetworksCallback, extraParams);
        this.tapsellPlusBannerType = tapsellPlusBannerType;
    }

    public TapsellPlusBannerType getTapsellPlusBannerType() {
        return tapsellPlusBannerType;
    }
}
