/*
 * Passes only the first data value to the wrapped event and ignores all later calls, even
 * concurrent ones.
 */
package io.anyline2

import kotlin.jvm.JvmName

internal class SingleEvent<T>(private val event: Event<T>) {

    private var received = false

    @JvmName("singleEventReceived")
    fun singleEventReceived(data: T) {
        synchronized(this) {
            if (!received) {
                received = true
                event.eventReceived(data)
            }
        }
    }
}
