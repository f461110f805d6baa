package ir.tapsell.plus.unityads;

import com.unity3d.services.banners.BannerView;

import ir.tapsell.plus.adnetwork.AdResponse;

public class UnityBannerResponse extends AdResponse {

    private BannerView bannerView;

    /**
     * Full-screen loads use this constructor, which sets no view, so getBannerView returns null.
     */
    protected UnityBannerResponse(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }

    public UnityBannerResponse(String adNetworkZoneId, BannerView bannerView) {
        super(adNetworkZoneId);
        this.bannerView = bannerView;
    }

    public BannerView getBannerView() {
        return bannerView;
    }
}
