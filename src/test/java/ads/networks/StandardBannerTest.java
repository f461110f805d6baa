package ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.mbridge.msdk.out.MBBannerView;
import com.unity3d.services.banners.BannerView;

import ir.tapsell.plus.TapsellPlusManager;

import org.junit.Test;

import java.util.List;

/**
 * Standard banners of the networks that have one: the size goes to the ad server, a zone that fails
 * falls through, the banner shows in the caller's container, and destroying it empties the container
 * and drops the zone.
 */
public class StandardBannerTest extends NetworksTestBase {

    @Test
    public void appLovin() {
        server.addZone("banner", "APPLOVIN", "banner-nofill");
        server.addZone("banner", "APPLOVIN", "banner");
        assertTrue(showAndDestroy("BANNER_320x50") instanceof AppLovinAdView);
    }

    @Test
    public void mintegralAfterAUnityZoneWithoutThatSize() {
        // The Unity zone has no 160x600 banner, so the waterfall falls through to Mintegral.
        server.addZone("banner", "UNITY_ADS", "unity-banner");
        server.addZone("banner", "MINTEGRAL", "mintegral-banner", "unitId", "test-unit");
        assertTrue(showAndDestroy("BANNER_160x600") instanceof MBBannerView);
    }

    @Test
    public void mintegralReleasesAnUnfilledBannerOnTheMainThread() {
        server.addZone("banner", "MINTEGRAL", "mintegral-nofill", "unitId", "test-unit");
        server.addZone("banner", "MINTEGRAL", "mintegral-banner", "unitId", "test-unit");
        assertTrue(showAndDestroy("BANNER_320x50") instanceof MBBannerView);
        // The unfilled Mintegral banner is released on the main thread. A crash there would land
        // in gameCrashes.
        assertEquals(List.of(), gameCrashes);
    }

    @Test
    public void unityAds() {
        server.addZone("banner", "UNITY_ADS", "banner-nofill");
        server.addZone("banner", "UNITY_ADS", "banner");
        assertTrue(showAndDestroy("BANNER_728x90") instanceof BannerView);
    }

    /** Returns the banner view that the container held. */
    private View showAndDestroy(String size) {
        TapsellPlusManager.requestStandardBanner(activity, "banner", size);
        assertEquals(List.of("NotifyOnRequestResponse"), awaitOneOf("NotifyOnRequestResponse", "NotifyOnRequestError"));
        // The banner's size went to the ad server with the waterfall request.
        String sentSize = "\"size\":\"" + size.substring("BANNER_".length()).replace('x', '*') + "\"";
        assertTrue(received("/waterfall/banner").get(0).body.contains(sentSize));
        FrameLayout container = new FrameLayout(activity);
        // The container is put on screen before the banner is shown into it.
        activity.setContentView(container);
        TapsellPlusManager.showStandardBanner(activity, "banner", container);
        assertEquals(List.of("NotifyOnAdOpened"), awaitOneOf("NotifyOnAdOpened", "NotifyOnAdShowError"));
        // The banner is the container's only child.
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        TapsellPlusManager.destroyStandardBanner("banner", container);
        // Destroying empties the container at once; this is checked without waiting.
        assertEquals(0, container.getChildCount());
        // The zone was dropped with its banner, so it has nothing left to show.
        TapsellPlusManager.showStandardBanner(activity, "banner", container);
        assertEquals(List.of("NotifyOnAdShowError"), awaitOneOf("NotifyOnAdOpened", "NotifyOnAdShowError"));
        return banner;
    }
}
