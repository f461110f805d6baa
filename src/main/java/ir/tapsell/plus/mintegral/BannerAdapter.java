/*
 * Loads and shows standard banner ads through the Mintegral SDK's MBBannerView.
 * requestStandardBanner checks the unit id and then, in a task posted through AsyncRunner, builds
 * the view, sizes it, attaches a BannerListener and starts the load. On a successful first load
 * the listener returns a MintegralAdResponse that holds the view. showStandardBanner adds that
 * view to an empty container and sets the displayed flag, which the listener reads to tell a
 * refresh from a first load. destroyStandardBanner releases the view after the base implementation
 * runs.
 */
package ir.tapsell.plus.mintegral;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.AsyncRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEvent;
import ir.tapsell.plus.adnetwork.AdFailedEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.adnetwork.base.banner.BaseBannerAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.banner.BannerSizeUtils;

import java.util.Map;

public class BannerAdapter extends BaseBannerAdapter {

    /**
     * Converts density-independent pixels to pixels with the display density. For example, 320 dp
     * at a density of 2.0 gives 640 px, and the int cast drops any fraction.
     */
    private int dpToPx(Context context, int dp) {
        // negative values are layout constants such as WRAP_CONTENT
        if (dp < 0)
            return dp;

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Starts from a 250 by 90 dp base so that a case setting only one dimension keeps the other.
     * BANNER_728x90 sets only width 728 and keeps height 90, and BANNER_250x250 sets only height
     * 250 and keeps width 250. A type with no case falls back to WRAP_CONTENT for both sides, and
     * dpToPx passes that through unchanged.
     */
    private void applyBannerSize(Context context, MBBannerView bannerView, TapsellPlusBannerType bannerType) {
        int height = 90;
        int width = 250;
        switch (bannerType) {
            case BANNER_320x50:
                height = 50;
                width = 320;
                break;

            case BANNER_320x90:
                width = 320;
                break;

            case BANNER_320x100:
                height = 100;
                width = 320;
                break;

            case BANNER_250x250:
                height = 250;
                break;

            case BANNER_300x250:
                height = 250;
                width = 300;
                break;

            case BANNER_468x60:
                width = 468;
                height = 60;
                break;

            case BANNER_728x90:
                width = 728;
                break;

            case BANNER_160x600:
                width = 160;
                height = 600;
                break;

            default:
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(context, width),
                dpToPx(context, height)));
    }

    @Override
    public void requestStandardBanner(StandardBannerAdRequestParams adRequestParams, AdLoadCallback adLoadCallback) {
        // The base implementation receives the callback before any check here can fail the
        // request.
        super.requestStandardBanner(adRequestParams, adLoadCallback);

        Logger.log(false, "MintegralStandardBanner", "requesting an standard banner");

        Map<String, String> params = adRequestParams.getExtraParams();
        // A missing extras map or a missing unitId key fails the request at once on the calling
        // thread, and nothing is posted.
        if (params == null || params.get("unitId") == null) {
            Logger.logError("MintegralStandardBanner", "requestStandardBanner: Failed to retrieve unit id");
            this.onRequestFailed(new AdFailedEvent(adRequestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "requestStandardBanner: Failed to retrieve unit id"));
            return;
        }

        String unitId = params.get("unitId");

        // Creating, sizing and loading the view all happen inside the posted task. Any exception
        // thrown there, including one from the SDK, becomes a failed request whose message starts
        // with Unknown.
        AsyncRunner.post(() -> {
            try {
                MBBannerView bannerView = new MBBannerView(adRequestParams.getActivity());

                BannerSize size = BannerSizeUtils.toBannerSize(adRequestParams.getTapsellPlusBannerType());
                // An unsupported size fails the request without creating a banner.
                if (size == null) {
                    Logger.logError("MintegralStandardBanner", "This Banner Size is not Valid for Mintegral!");
                    this.onRequestFailed(new AdFailedEvent(adRequestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "This Banner Size is not Valid for Mintegral!"));
                    return;
                }
                applyBannerSize(adRequestParams.getActivity(), bannerView, adRequestParams.getTapsellPlusBannerType());

                bannerView.init(size, adRequestParams.getAdNetworkZoneId(), unitId);
                // The view reloads itself from time to time. Those later loads reach
                // BannerListener.onLoadSuccessed, which reports them as refreshes once the banner
                // is displayed.
                bannerView.setRefreshTime(60);
                bannerView.setAllowShowCloseBtn(false);

                bannerView.setBannerAdListener(new BannerListener(this, adRequestParams, bannerView));

                bannerView.load();
            } catch (Exception e) {
                this.onRequestFailed(new AdFailedEvent(adRequestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Unknown: " + e.getLocalizedMessage()));
            }
        });
    }

    @Override
    public void showStandardBanner(AdNetworkStandardShowParams adNetworkStandardShowParams) {
        // instanceof is also false for null, so a missing response fails here too.
        if (!(adNetworkStandardShowParams.getAdResponse() instanceof MintegralAdResponse)) {
            onShowFailed(new AdFailedEvent(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Unexpected error occurred retrieving adResponse"));
            return;
        }

        MintegralAdResponse response = (MintegralAdResponse) adNetworkStandardShowParams.getAdResponse();

        // Id-only responses built with the zone-id-only constructor have no view and are
        // rejected here.
        if (response.getBannerView() == null) {
            onShowFailed(new AdFailedEvent(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Banner is not Ready!"));
            return;
        }

        AsyncRunner.post(() -> {
            // The empty-container check runs inside the posted task, so it sees the container as
            // it is at run time. setDisplayed(true) switches BannerListener from load reporting to
            // refresh reporting and stops it from releasing the view when a load fails.
            if (adNetworkStandardShowParams.getAdContainer().getChildCount() == 0) {
                adNetworkStandardShowParams.getAdContainer().addView(response.getBannerView());

                onAdShown(new AdEvent(adNetworkStandardShowParams.getAdNetworkZoneId()));
                setDisplayed(true);
            } else {
                onShowFailed(new AdFailedEvent(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void destroyStandardBanner(AdResponse adResponse, ViewGroup adContainer) {
        super.destroyStandardBanner(adResponse, adContainer);

        // Responses built from the id-only constructor have no view, so only banner responses
        // release anything.
        if (adResponse instanceof MintegralAdResponse) {
            MBBannerView view = ((MintegralAdResponse) adResponse).getBannerView();
            if (view != null) {
                view.release();
            }
        }
    }
}
