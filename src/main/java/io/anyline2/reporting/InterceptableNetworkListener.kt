package io.anyline2.reporting

import io.anyline2.core.NetworkResult

/**
 * Hooks called by InterceptableNetworkClient: once at construction, then before and after each
 * request.
 */
interface InterceptableNetworkListener {
    fun onCreate(instance: InterceptableNetworkClient)
    fun onRequest(networkRequest: NetworkRequest): NetworkRequest
    fun onResponse(result: NetworkResult)
}
