/*
 * Ad response for Unity zones that carries the loaded BannerView for banners; the zone-id-only
 * constructor, used for full-screen ads, leaves the view null.
 */
package ir.tapsell.plus.unityads;

import com.unity3d.services.banners.BannerView;

import ir.tapsell.plus.adnetwork.AdResponse;

public class UnityAdResponse extends AdResponse {

    private BannerView bannerView;

    protected UnityAdResponse(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }

    public UnityAdResponse(String adNetworkZoneId, BannerView bannerView) {
        super(adNetworkZoneId);
        this.bannerView = bannerView;
    }

    public BannerView getBannerView() {
        return bannerView;
    }
}
