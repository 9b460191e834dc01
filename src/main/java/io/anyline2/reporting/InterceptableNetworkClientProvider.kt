/*
 * Singleton factory for InterceptableNetworkClient whose listener forwards to mutable hook
 * properties. onCreate and startDelayMills are read when a client is built, while
 * redirectToStaging, onRequest and onResponse are read again on each request, so changing them
 * also affects clients already handed out. reset puts every setting back to its default.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult
import io.anyline2.di.reporting.NetworkClientProvider
import io.anyline2.util.LogUtil

object InterceptableNetworkClientProvider : NetworkClientProvider {
    // Public configuration properties
    var startDelayMills: Long = 0
    var redirectToStaging: Boolean = true
    var onCreate: ((InterceptableNetworkClient) -> Unit)? = null
    var onRequest: ((NetworkRequest) -> NetworkRequest)? = null
    var onResponse: ((NetworkResult) -> Unit)? = null

    override fun provideNetworkClient(): NetworkClientInterface =
        InterceptableNetworkClient(object : InterceptableNetworkListener {

            override fun onCreate(instance: InterceptableNetworkClient) {
                onCreate?.invoke(instance)
            }

            override fun onRequest(networkRequest: NetworkRequest): NetworkRequest {
                // Handle redirect logic internally
                if (redirectToStaging) {
                    LogUtil.d("NetworkImplementation", "request redirected from reporting.service.example to reporting-staging.service.example")
                    // replace rewrites every occurrence of the host text anywhere in the URL
                    // string, not just the host part.
                    networkRequest.url = networkRequest.url.replace("reporting.service.example", "reporting-staging.service.example")
                }
                // With no hook set, the request, possibly redirected, is sent unchanged.
                return onRequest?.invoke(networkRequest) ?: networkRequest
            }

            override fun onResponse(result: NetworkResult) {
                onResponse?.invoke(result)
            }
        }, startDelayMills)

    fun reset() {
        startDelayMills = 0
        redirectToStaging = true
        onCreate = null
        onRequest = null
        onResponse = null
    }
}
