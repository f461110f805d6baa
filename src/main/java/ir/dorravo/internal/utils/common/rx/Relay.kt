package ir.dorravo.internal.utils.common.rx

import ir.dorravo.internal.log.Mlog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stream of values: each accepted value goes to the subscribers in the order they subscribed.
 */
internal class Relay<T> {
    /**
     * Copy-on-write: a subscriber added during accept is not called for that value.
     */
    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    fun accept(value: T) = subscribers.forEach { it(value) }

    fun subscribe(onNext: (T) -> Unit) {
        subscribers += onNext
    }

    /**
     * The values that [predicate] lets through.
     */
    fun filter(predicate: (T) -> Boolean) = Relay<T>().also { filtered -> subscribe { if (predicate(it)) filtered.accept(it) } }
}

/**
 * Subscribes [onNext]; an exception it throws goes to [onError], or to the log when there is none.
 */
internal fun <T> Relay<T>.justDo(onError: ((Throwable) -> Unit)? = null, onNext: (T) -> Unit) = subscribe {
    try {
        onNext(it)
    } catch (e: Exception) {
        // invoke returns Unit, never null, so the log is used only when there is no onError.
        onError?.invoke(e) ?: Mlog.error("Utils", e)
    }
}
