package ir.dorravo

/**
 * The SDK's user info, held by the ServiceHolder.
 */
internal class UserInfoHolder
