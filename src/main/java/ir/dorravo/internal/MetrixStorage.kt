package ir.dorravo.internal

import android.content.Context
import kotlin.reflect.KProperty

/**
 * The SDK's values kept in its own preferences file. Each stored value is a property delegate that
 * reads and writes its key.
 */
internal class MetrixStorage(context: Context, private val moshi: MetrixMoshi) {
    /**
     * A private file just for the SDK, so its keys cannot clash with the app's preferences.
     */
    private val preferences = context.getSharedPreferences("ir.dorravo.storage", Context.MODE_PRIVATE)

    /**
     * apply() updates memory at once and writes to disk later, so a read straight after a write
     * sees the new value.
     */
    fun storedInt(key: String, default: Int) =
        StoredValue({ preferences.getInt(key, default) }) { preferences.edit().putInt(key, it).apply() }

    /**
     * Kept as JSON; [default] until something is stored.
     */
    fun <T> storedObject(key: String, default: T, cls: Class<T>): StoredValue<T> {
        val adapter = moshi.adapter(cls)
        // Each read parses again, with no cache. A missing key, or stored JSON null, gives
        // default. Text that is not valid JSON makes the adapter throw.
        return StoredValue({ preferences.getString(key, null)?.let { adapter.fromJson(it) } ?: default }) {
            preferences.edit().putString(key, adapter.toJson(it)).apply()
        }
    }

    class StoredValue<T>(private val read: () -> T, private val write: (T) -> Unit) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(value)
    }
}
