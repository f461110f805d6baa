/*
 * Runnable that looks up the advertising ID through AdvertisingIdProvider and saves it, with its
 * limit-ad-tracking flag, to preferences under the two key constants that ConfigManager and
 * DeviceIdInitializer read back.
 */
package ir.tapsell.plus.device;

import android.content.Context;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.banner.StringUtils;

class AdvertisingIdTask implements Runnable {

    static final String KEY_ADVERTISING_CLIENT_ID = "advertising-client-id";
    static final String KEY_LIMIT_AD_TRACKING_ENABLED = "limit-ad-tracking-enabled";
    final Context context;

    AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Any failure, Errors included, is swallowed, so the background thread ends quietly with
        // nothing saved.
        try {
            AdvertisingInfo advertisingInfo = AdvertisingIdProvider.getAdvertisingInfo(context);
            // Both values are written only when an ID came back, so an empty result stores neither
            // key.
            if (!StringUtils.isNullOrEmpty(advertisingInfo.getAdvertisingId())) {
                PreferencesHelper.getInstance().putString(KEY_ADVERTISING_CLIENT_ID, advertisingInfo.getAdvertisingId());
                PreferencesHelper.getInstance().putBoolean(KEY_LIMIT_AD_TRACKING_ENABLED, advertisingInfo.isLimitAdTrackingEnabled());
            }
        } catch (Throwable ignore) {
        }
    }
}
