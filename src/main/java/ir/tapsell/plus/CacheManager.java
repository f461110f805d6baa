package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The waterfall cache: each zone's last waterfall as JSON, kept across runs. init must run first,
 * at the start.
 */
public class CacheManager {
    private static CacheManager instance;
    private final SharedPreferences cache;

    private CacheManager(Context context) {
        cache = context.getSharedPreferences("tapsell_plus_cache", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so passing an activity does not hold it alive.
        instance = new CacheManager(context.getApplicationContext());
    }

    public static CacheManager getInstance() {
        // null until init has run.
        return instance;
    }

    public String getString(String key) {
        return cache.getString(key, null);
    }

    public void putString(String key, String value) {
        // With apply, later reads see the value at once and the disk write follows.
        cache.edit().putString(key, value).apply();
    }
}
