/*
 * Passes each request through a listener on its way to the inherited client: the listener is told
 * of the instance once, during construction, and then may replace every outgoing request and sees
 * every result.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult

/**
 * Creates an InterceptableNetworkClient with a given listener
 * @param listener [InterceptableNetworkListener]
 */
class InterceptableNetworkClient(private val listener: InterceptableNetworkListener,
                                 startDelayMills: Long = 0L)
    : OkHttpNetworkClient(60000, startDelayMills) {
    init {
        listener.onCreate(this)
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResult {
        // The listener's returned request is sent, not the original, so the listener can swap the
        // request.
        val modifiedRequest:NetworkRequest = listener.onRequest(networkRequest)
        val response = super.makeRequest(modifiedRequest)
        listener.onResponse(response)
        return response
    }
}
