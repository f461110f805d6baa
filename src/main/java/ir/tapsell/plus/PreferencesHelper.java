package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (consent, GDPR location, ids), kept in the app's shared preferences.
 * init must run first, at the start.
 */
public class PreferencesHelper {
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static PreferencesHelper instance;
    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("tapsell_plus_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Only the application context is kept, so the singleton never holds an activity. Calling
        // init again replaces the instance.
        instance = new PreferencesHelper(context.getApplicationContext());
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk later; reads right after still see the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
