/*
 * Stand-in for the Mintegral SDK's banner view (ad services are not rebuilt here): a plain view.
 * load answers as MBridgeIds decides; the impression is logged once the loaded view is attached.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

public class MBBannerView extends View {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(230, 120, 0));
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The interval is ignored here, so nothing refreshes; Mintegral's banner reloads itself at
     * this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ids.load(() -> {
            if (!released) {
                loaded = true;
                listener.onLoadSuccessed(ids);
            }
        }, error -> {
            if (!released) {
                listener.onLoadFailed(ids, error);
            }
        });
    }

    /** Tears the view down; like the SDK's view, only on the main thread. */
    public void release() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("MBBannerView.release called off the main thread");
        }
        released = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !released) {
            listener.onLogImpression(ids);
        }
    }
}
