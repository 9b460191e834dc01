/*
 * Hands out a fresh NetworkImplementation on each call, either returned directly or passed to a
 * callback.
 */
package io.anyline2.di.reporting

import io.anyline2.reporting.NetworkImplementation

object NetworkInterfaceProvider {
    fun provideNetworkInterface(): NetworkImplementation {
        return NetworkImplementation()
    }

    fun withNetworkInterface(block: (NetworkImplementation) -> Unit) {
        block(NetworkImplementation())
    }
}
