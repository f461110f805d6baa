/*
 * Carries a Mintegral ad result. Banner results keep their MBBannerView and ids, while
 * interstitial and rewarded results hold only the zone id, so getBannerView returns null for them.
 */
package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.adnetwork.AdResponse;

public class MintegralAdResponse extends AdResponse {

    private MBridgeIds ids;
    private MBBannerView bannerView;

    protected MintegralAdResponse(MBBannerView bannerView, MBridgeIds ids, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.ids = ids;
        this.bannerView = bannerView;
    }

    protected MintegralAdResponse(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }

    public MBBannerView getBannerView() {
        return bannerView;
    }
}
