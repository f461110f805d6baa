package ir.tapsell.plus.mintegral;

import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.adnetwork.AdResponse;

/**
 * Carries a loaded ad back to the base adapter. Interstitial and rewarded loads use the id-only
 * form, so their banner view stays null.
 */
public class BannerAdResponse extends AdResponse {

    private MBridgeIds ids;
    private MBBannerView bannerView;

    protected BannerAdResponse(MBBannerView banner, MBridgeIds ids, String requestId) {
        super(requestId);
        this.ids = ids;
        this.bannerView = banner;
    }

    /**
     * Leaves ids and bannerView null; showStandardBanner rejects a response whose banner view is
     * null.
     */
    protected BannerAdResponse(String requestId) {
        super(requestId);
    }

    public MBBannerView getBannerView() {
        return bannerView;
    }
}
