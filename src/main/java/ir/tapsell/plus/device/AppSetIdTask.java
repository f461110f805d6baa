/*
 * Runnable that fetches the app set ID through AppSetIdFetcher and stores the ID and its scope in
 * preferences, where ConfigManager.getAppSetIdInfo and DeviceIdInitializer look for them.
 */
package ir.tapsell.plus.device;

import android.content.Context;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.device.appset.AppSetIdData;
import ir.tapsell.plus.device.appset.AppSetIdFetcher;
import ir.tapsell.plus.banner.StringUtils;

class AppSetIdTask implements Runnable {

    final Context context;
    static final String KEY_APP_SET_ID = "app-set-id";
    static final String KEY_APP_SET_SCOPE = "app-set-scope";

    AppSetIdTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Must run off the main thread, because fetch throws there; that exception and any await
        // failure end up in the catch.
        try {
            AppSetIdData appSetId = AppSetIdFetcher.fetch(context);
            // An empty ID stores nothing, so a later loadAppSetId call will start another fetch.
            if (StringUtils.isNullOrEmpty(appSetId.getId())) {
                return;
            }
            PreferencesHelper.getInstance().putString(KEY_APP_SET_ID, appSetId.getId());
            PreferencesHelper.getInstance().putInt(KEY_APP_SET_SCOPE, appSetId.getScope());

        } catch (Exception ignore) {
        }
    }
}
