package ir.dorravo.internal.utils.common.di

/**
 * Hands out one shared instance of [T].
 */
internal interface Provider<T> {
    /**
     * Each call is expected to return the same shared instance.
     */
    fun get(): T
}
