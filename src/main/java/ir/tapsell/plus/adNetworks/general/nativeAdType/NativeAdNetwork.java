package ir.tapsell.plus.adNetworks.general.nativeAdType;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdResponse;
import ir.tapsell.plus.mediation.adnetwork.adtype.AdTypeHandler;

/**
 * Base of a network's native banner handler: renders a loaded native ad into the view the key
 * names, and destroys it.
 */
public abstract class NativeAdNetwork extends AdTypeHandler {

    /**
     * viewKey names the view that the loaded ad is rendered into.
     */
    public abstract void showNativeAd(AdResponse response, Activity activity, String viewKey);

    /**
     * Releases the rendered ad held by the response.
     */
    public abstract void destroyNativeAd(AdResponse response);
}
