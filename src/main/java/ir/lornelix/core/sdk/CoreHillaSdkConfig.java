/*
 * Reads SDK settings from the application's manifest meta-data, with each getter tied to one fixed
 * key. Integer getters go through getIntMetaData and return -1 when the key is absent or
 * unreadable. String getters go through getStringMetaData and return null in that case, except the
 * two URL getters, which substitute a built-in default. Every call queries the PackageManager
 * again, so nothing is cached between calls.
 */
package ir.lornelix.core.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CoreHillaSdkConfig {

    public static String getCodeLabel(Context context) {
        return getStringMetaData(context, "ir.lornelix.core.REGISTER_CODE_LABEL");
    }

    public static String getPhoneLabel(Context context) {
        return getStringMetaData(context, "ir.lornelix.core.REGISTER_PHONE_LABEL");
    }

    /**
     * Returns -1 when the key is not set, so callers must treat -1 as not configured rather than
     * as a size.
     */
    public static int getCurvedSize(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.CURVED_BUTTON_SIZE");
    }

    public static int getPopupColor(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.POPUP_COLOR");
    }

    public static int getLineColor(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.LINE_COLOR");
    }

    public static int getTextColor(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.TEXT_COLOR");
    }

    public static int getImgMain(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.BACKGROUND_MAIN");
    }

    public static int getBgSeekBar(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.BACKGROUND_SEEK_BAR");
    }

    public static int getImgMain2(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.BACKGROUND_MAIN2");
    }

    public static int getImgPhone(Context context) {
        return getIntMetaData(context, "ir.lornelix.core.BACKGROUND_PHONE_NUMBER");
    }

    public static String getFont(Context context) {
        return getStringMetaData(context, "ir.lornelix.core.FONT");
    }

    public static String getApiKey(Context context) {
        return getStringMetaData(context, "ir.lornelix.core.HILLA_API_KEY");
    }

    /**
     * The payment server's address; "https://api.example" when the manifest names none.
     */
    public static String getBaseUrl(Context context) {
        String url = getStringMetaData(context, "ir.lornelix.core.BASE_URL");
        // Only a null triggers the default. That covers an absent key, a missing meta-data block,
        // and a key holding a non-string value.
        return url != null ? url : "https://api.example";
    }

    /**
     * The address the client reaches to tell a down server from a lost connection.
     */
    public static String getCheckUrl(Context context) {
        String url = getStringMetaData(context, "ir.lornelix.core.CHECK_URL");
        return url != null ? url : "https://www.google.com/";
    }

    public static int getIntMetaData(Context context, String keyName) {
        // -1 is the sentinel for a missing value, so a caller cannot tell an absent key from one
        // explicitly set to -1.
        int value = -1;
        try {
            // GET_META_DATA is required; without it ApplicationInfo.metaData is null and every
            // lookup falls back to the default.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                // A key holding a non-int value, such as a string, also yields -1, because
                // Bundle.getInt returns the default on a type mismatch.
                value = metaData.getInt(keyName, -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getStringMetaData(Context context, String keyName) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                // Returns null when the key is absent or holds a non-string value.
                return metaData.getString(keyName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
