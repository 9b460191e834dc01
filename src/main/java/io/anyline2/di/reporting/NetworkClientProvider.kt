package io.anyline2.di.reporting

import io.anyline2.reporting.NetworkClientInterface

interface NetworkClientProvider {
    fun provideNetworkClient(): NetworkClientInterface

    class Factory {
        companion object {
            private var instance: NetworkClientProvider? = null

            /**
             * Unset, each call builds a new NetworkClientProviderImpl. setInstance(null) restores
             * this default.
             */
            @JvmStatic
            fun getInstance(): NetworkClientProvider = instance ?: NetworkClientProviderImpl()

            @JvmStatic
            fun setInstance(instance: NetworkClientProvider?) {
                this.instance = instance
            }
        }
    }
}
