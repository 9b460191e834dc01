/*
 * Supplies the network client for reporting, using an injected client when one is set and a
 * default client otherwise.
 */
package io.anyline2.di.reporting

import io.anyline2.reporting.NetworkClientInterface
import io.anyline2.reporting.OkHttpNetworkClient

class NetworkClientProviderImpl : NetworkClientProvider {
    private var networkClient: NetworkClientInterface? = null

    internal fun setInstance(networkClient: NetworkClientInterface) {
        this.networkClient = networkClient
    }

    override fun provideNetworkClient(): NetworkClientInterface {
        // Without an injected client, a new OkHttpNetworkClient is created on every call.
        return networkClient ?: OkHttpNetworkClient(30000L, 0L)
    }
}
