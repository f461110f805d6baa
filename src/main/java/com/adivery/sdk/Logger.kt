package com.adivery.sdk

import android.util.Log

/** The SDK's log. */
internal object Logger {

    /**
     * Logs at info level under the tag "Adivery", with the text as given.
     */
    fun log(msg: String) {
        Log.i("Adivery", msg)
    }
}
