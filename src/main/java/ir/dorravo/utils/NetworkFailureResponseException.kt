package ir.dorravo.utils

/**
 * A server answer with an unsuccessful status [code].
 */
internal class NetworkFailureResponseException(val code: Int) : Exception("Unsuccessful response, code $code")
