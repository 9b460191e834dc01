package io.anyline2

import kotlin.jvm.JvmName

/**
 * Forwards at most one event to the wrapped listener; later calls are dropped.
 */
internal class SingleEvent<T>(private val event: Event<T>) {

    private var received = false

    @JvmName("singleEventReceived")
    fun singleEventReceived(data: T) {
        // The lock is taken on the boxed value of received, not on this instance.
        synchronized(received) {
            if (!received) {
                received = true
                event.eventReceived(data)
            }
        }
    }
}
