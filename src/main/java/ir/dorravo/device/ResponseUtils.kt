/*
 * Decides whether a Retrofit response counts as successful: by default any status from 200 to 302,
 * otherwise Retrofit's own isSuccessful check.
 */
package ir.dorravo.device

import retrofit2.Response

@Suppress("MemberVisibilityCanBePrivate", "unused", "UsePropertyAccessSyntax")
internal object ResponseUtils {

    const val NO_FLAGS = 0
    private val emptyConsumer: (String) -> Unit = {}
    fun isSuccessfulResponse(response: Response<*>, checkCodeRange: Boolean = true) = if (checkCodeRange) {
            response.code() in 200..302
        } else response.isSuccessful
}
