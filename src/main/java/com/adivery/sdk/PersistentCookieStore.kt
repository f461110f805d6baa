/*
 * Keeps HTTP cookies in an in-memory map keyed by URI and mirrors each one into SharedPreferences
 * under the key "uri|name", so they survive restarts. The constructor reloads that map from prefs.
 * add files a cookie under a URI built from the cookie's domain and path. Lookups walk every
 * stored URI, matching host suffix and path prefix, and drop expired cookies from both the map and
 * prefs as they go. The public methods are synchronized on the instance, and the private helpers
 * run only from them or from the constructor.
 */
package com.adivery.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException

internal class PersistentCookieStore(context: Context) :
    CookieStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("AdiveryCookieStore", Context.MODE_PRIVATE)

    /**
     * Keys are the URIs produced by toCookieDomainUri, so cookies sharing a domain and path end up
     * in one set. Sets rely on HttpCookie equality, so re-adding an equal cookie replaces rather
     * than duplicates it.
     */
    private val cookiesByUri: HashMap<URI, MutableSet<HttpCookie>> =
        HashMap()

    init {
        loadCookies()
    }

    private fun loadCookies() {
        cookiesByUri.clear()
        for ((key, value) in prefs.all) {
            val split =
                Regex("\\|")
                    .split(key, 2)
                    .toTypedArray()
            try {
                val uri = URI(split[0])
                val cookie =
                    CookieSerializer.deserialize(value as String)
                // One value that cannot be deserialized wipes the whole store and stops the loop,
                // so cookies already loaded in this pass are dropped as well.
                if (cookie == null) {
                    Logger.log("Resetting cookie store")
                    removeAll()
                    break
                }
                var set = cookiesByUri[uri]
                if (set == null) {
                    set = HashSet()
                    cookiesByUri[uri] = set
                }
                set.add(cookie)
            } catch (e: URISyntaxException) {
                Log.w(TAG, e)
            }
        }
    }

    private fun clearPrefs() {
        prefs.edit().clear().apply()
    }

    /**
     * The cookie is stored under its domain URI rather than the request URI, and saveCookie
     * overwrites the prefs entry with the same "uri|name" key.
     */
    @Synchronized
    override fun add(cookieUri: URI, cookie: HttpCookie) {
        val uri =
            toCookieDomainUri(
                cookieUri,
                cookie
            )
        var set = cookiesByUri[uri]
        if (set == null) {
            set = HashSet()
            cookiesByUri[uri] = set
        }
        // HashSet.add keeps the existing element when an equal one is present, so removing it
        // first makes the new cookie's value and expiry replace the old one.
        set.remove(cookie)
        set.add(cookie)
        saveCookie(uri, cookie)
    }

    @Synchronized
    override operator fun get(uri: URI): List<HttpCookie> {
        return getCookiesFor(uri)
    }

    @Synchronized
    override fun getCookies(): List<HttpCookie> {
        val cookies: MutableList<HttpCookie> =
            ArrayList()
        for (uri in cookiesByUri.keys) {
            // A parent domain's or path's cookies match several stored URIs; each is listed once.
            cookies.addAll(
                getCookiesFor(uri).filter { it !in cookies }
            )
        }
        return cookies
    }

    /**
     * Returns a copy of the keys, so callers cannot change the map through it.
     */
    @Synchronized
    override fun getURIs(): List<URI> = ArrayList(cookiesByUri.keys)

    @Synchronized
    override fun remove(cookieUri: URI, cookie: HttpCookie): Boolean {
        // The cookie was filed under its domain URI by add, so it is looked up there.
        val uri = toCookieDomainUri(cookieUri, cookie)
        val set = cookiesByUri[uri]
        // A URI with no set, or a cookie not in it, gives false and leaves prefs untouched.
        val contained: Boolean = set?.remove(cookie) ?: false
        if (contained)
            removeCookie(uri, cookie)

        return contained
    }

    @Synchronized
    override fun removeAll(): Boolean {
        cookiesByUri.clear()
        clearPrefs()
        return true
    }

    /**
     * Gathers cookies from every stored URI whose host and path match. Expired cookies are left
     * out of the result and also removed from the store and from prefs.
     */
    private fun getCookiesFor(uri: URI): List<HttpCookie> {
        val cookies: MutableList<HttpCookie> =
            ArrayList()
        for (storedUri in cookiesByUri.keys) {
            if (domainMatches(storedUri.host, uri.host) && pathMatches(
                    storedUri.path,
                    uri.path
                )
            ) {
                cookies.addAll(cookiesByUri[storedUri]!!)
            }
        }
        if (!cookies.isEmpty()) {
            val it = cookies.iterator()
            val removeList: MutableList<HttpCookie> =
                ArrayList()
            while (it.hasNext()) {
                val cookie = it.next()
                if (cookie.hasExpired()) {
                    removeList.add(cookie)
                    it.remove()
                }
            }
            if (!removeList.isEmpty())
                removeCookies(removeList)
        }

        return cookies
    }

    /**
     * "x.com" matches host "x.com" and "api.x.com", but not "badx.com", because the suffix check
     * requires the leading dot.
     */
    private fun domainMatches(domain: String, host: String): Boolean {
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * "/a/" matches "/a/b" through its trailing slash. "/a" matches "/a/b" because a '/' follows
     * the prefix, but it does not match "/ab". The substring is never empty here, because equal
     * paths have already returned.
     */
    private fun pathMatches(pathA: String, pathB: String): Boolean {
        if (pathA == pathB)
            return true

        return if (pathB.startsWith(pathA) && pathA[pathA.length - 1] == '/')
            true
        else pathB.startsWith(pathA) && pathB.substring(pathA.length)[0] == '/'
    }

    private fun removeCookies(removeList: List<HttpCookie>) {
        // One editor collects every removal, so prefs are written once by a single apply.
        val editor =
            prefs.edit()
        for (cookie in removeList) {
            // Each is removed under the URI it was stored under, not the request's.
            for ((storedUri, set) in cookiesByUri) {
                if (set.remove(cookie))
                    editor.remove(storedUri.toString() + "|" + cookie.name)
            }
        }
        editor.apply()
    }

    private fun removeCookie(uri: URI, cookie: HttpCookie) {
        val editor =
            prefs.edit()
        editor.remove(uri.toString() + "|" + cookie.name)
        editor.apply()
    }

    private fun saveCookie(uri: URI, cookie: HttpCookie) {
        val editor =
            prefs.edit()
        // If serialization yields null, nothing is written, so the cookie exists only in memory
        // and is lost on the next load.
        val serialized: String =
            CookieSerializer.serialize(cookie)
                ?: return
        editor.putString(uri.toString() + "|" + cookie.name, serialized)
        editor.apply()
    }

    companion object {

        private const val TAG = "PersistentCookieStore"

        private fun toCookieDomainUri(uri: URI, cookie: HttpCookie): URI {
            var uri = uri
            if (cookie.domain == null)
                return uri
            var domain = cookie.domain
            if (domain[0] == '.')
                domain = domain.substring(1)
            try {
                uri = URI(
                    if (uri.scheme == null) "http" else uri.scheme, domain, if (cookie.path == null)
                        "/"
                    else
                        cookie.path,
                    null
                )
            } catch (e: URISyntaxException) {
                Log.w(TAG, e)
            }
            return uri
        }

    }
}
