package com.adivery.sdk

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpCookie

/**
 * Text form of a cookie for the cookie store's prefs. The lifetime is kept as the moment the cookie
 * expires, so that a cookie read back later still expires when the server said.
 */
internal object CookieSerializer {

    /**
     * A negative maxAge is a session cookie and is stored as -1. Otherwise the stored value is an
     * absolute time: maxAge 3600 saved at T is stored as T + 3,600,000 ms. JSONObject.put with a
     * null value removes the key.
     */
    fun serialize(cookie: HttpCookie): String? =
        JSONObject()
            .put("name", cookie.name)
            .put("value", cookie.value)
            .put("domain", cookie.domain)
            .put("path", cookie.path)
            .put("expiresAt", if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000)
            .put("secure", cookie.secure)
            .put("httpOnly", cookie.isHttpOnly)
            .put("version", cookie.version)
            .toString()

    /** Returns null for text that is not a serialized cookie. */
    fun deserialize(s: String): HttpCookie? =
        try {
            val json = JSONObject(s)
            // A missing expiresAt throws JSONException, so the text yields null.
            val expiresAt = json.getLong("expiresAt")
            // HttpCookie rejects an illegal name with IllegalArgumentException, which is also
            // caught below.
            HttpCookie(json.getString("name"), json.getString("value")).apply {
                // A key left out on write, because it was null, reads back as null.
                domain = json.optString("domain", null)
                path = json.optString("path", null)
                // The remaining time is rounded up to whole seconds, so 1500 ms left gives 2. A
                // cookie already past its time gets 0, meaning expired.
                maxAge = if (expiresAt < 0) -1 else maxOf(0, (expiresAt - System.currentTimeMillis() + 999) / 1000)
                secure = json.getBoolean("secure")
                isHttpOnly = json.getBoolean("httpOnly")
                version = json.getInt("version")
            }
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
}
