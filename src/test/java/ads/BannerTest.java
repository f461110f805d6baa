package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import ir.tapsell.plus.TapsellPlusManager;

import org.junit.Test;

/** A standard banner through the waterfall: its size goes to the server, it shows in the container and is destroyed. */
public class BannerTest extends AdsTestBase {

    @Test
    public void bannerShowsInTheContainerAndDestroyRemovesItAndDropsTheZone() {
        server.addZone("banner", "APPLOVIN", "applovin-banner");
        TapsellPlusManager.requestStandardBanner(activity, "banner", "BANNER_320x50");
        awaitMessage("NotifyOnRequestResponse");
        assertTrue(received("/waterfall/banner").get(0).body.contains("\"size\":\"320*50\""));
        FrameLayout container = new FrameLayout(activity);
        TapsellPlusManager.showStandardBanner(activity, "banner", container);
        awaitMessage("NotifyOnAdOpened");
        assertEquals(1, container.getChildCount());
        TapsellPlusManager.destroyStandardBanner("banner", container);
        assertEquals(0, container.getChildCount());
        TapsellPlusManager.showStandardBanner(activity, "banner", container);
        awaitMessage("NotifyOnAdShowError");
        assertEquals(0, container.getChildCount());
    }
}
