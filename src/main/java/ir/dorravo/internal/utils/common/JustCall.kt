package ir.dorravo.internal.utils.common

import ir.dorravo.device.ResponseUtils
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.NetworkFailureResponseException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call and forgets it; a failure, or an answer ResponseUtils does not count as success, is logged.
 */
internal fun <T> Call<T>.justCall() = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A delivered answer that ResponseUtils rejects is logged with its HTTP code.
        if (!ResponseUtils.isSuccessfulResponse(response)) {
            Mlog.error("Network", NetworkFailureResponseException(response.code()))
        }
    }

    // No answer at all, such as a timeout, lands here.
    override fun onFailure(call: Call<T>, t: Throwable) = Mlog.error("Network", t)
})
