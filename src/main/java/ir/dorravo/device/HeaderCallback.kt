package ir.dorravo.device

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.NetworkFailureResponseException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback that extracts header with given [headerName]
 * and returns the header via [callback] when network response is successful.
 */
internal class HeaderCallback(private val headerName: String, private vararg val tags: String, private val callback: (String) -> Unit) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        Mlog.error.withTag(*tags).withError(t).log()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (ResponseUtils.isSuccessfulResponse(response)) {
            // A successful response that lacks the header stops here: the callback is not invoked
            // and nothing is logged.
            val header = response.headers()[headerName] ?: return
            callback(header)
        } else {
            // Any status outside 200..302 is logged with its code, and the callback is not
            // invoked.
            Mlog.error.withTag(*tags).withError(NetworkFailureResponseException(response.code())).log()
        }
    }
}
