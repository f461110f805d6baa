package ir.dorravo

/**
 * The SDK's authentication, held by the ServiceHolder.
 */
internal class Authentication
