/*
 * Starts a background fetch for each device identifier only while no value is stored for it in
 * preferences, so once a task has saved an ID, later calls do nothing.
 */
package ir.tapsell.plus.device;

import android.content.Context;

import ir.tapsell.plus.PreferencesHelper;
import ir.tapsell.plus.banner.StringUtils;

public abstract class DeviceIdInitializer {


    /**
     * Each call made while the key is still empty starts another thread.
     */
    public static void loadAdvertisingId(Context context) {
        if (StringUtils.isNullOrEmpty(PreferencesHelper.getInstance().getString(AdvertisingIdTask.KEY_ADVERTISING_CLIENT_ID)))
            new Thread(new AdvertisingIdTask(context)).start();
    }


    public static void loadAppSetId(Context context) {
        if (StringUtils.isNullOrEmpty(PreferencesHelper.getInstance().getString(AppSetIdTask.KEY_APP_SET_ID, null))) {
            new Thread(new AppSetIdTask(context)).start();
        }
    }
}
