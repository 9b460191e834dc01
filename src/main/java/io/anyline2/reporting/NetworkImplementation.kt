/*
 * Implements NetworkInterface by wrapping each get or post in a NetworkRequest and sending it
 * through performRequest. performRequest fills in missing headers, copies a Bearer Authorization
 * header into the request's bearerAuthentication and adds default POST headers. It then hands the
 * request to the client from NetworkClientProvider, logs the outcome, tells onResult the status
 * and code, and returns the full NetworkResult.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkInterface
import io.anyline2.core.NetworkResult
import io.anyline2.core.NetworkStatus
import io.anyline2.core.UnorderedMapStringString
import io.anyline2.di.reporting.NetworkClientProvider
import io.anyline2.util.LogUtil

class NetworkImplementation : NetworkInterface() {

    companion object {
        /**
         * 30 * 1000 = 30000 ms, that is 30 seconds.
         */
        const val defaultTimeoutMills: Long = 30 * 1000L
        const val defaultStartDelayMills: Long = 0L

        internal val defaultPostHeaders = mapOf(
            "Content-Type" to "application/json"
        )
    }

    internal var timeoutMills: Long = defaultTimeoutMills
    internal var startDelayMills: Long = defaultStartDelayMills
    /**
     * Optional listener that receives the status and HTTP code of every request that goes through
     * performRequest, after the client returns.
     */
    internal var onResult: ((NetworkSimpleResult) -> Unit)? = null

    private fun performRequest(request: NetworkRequest): NetworkResult {
        LogUtil.d("NetworkImplementation", "request: $request")
        // A request without headers gets an empty map stored back on it, so the POST defaults
        // below have a map to go into; a POST built with no headers ends up with Content-Type
        // application/json.
        val headers = request.headers ?: mutableMapOf<String, String>().also { request.headers = it }
        val authorization = headers["Authorization"]
        // The prefix match ignores case: "bearer abc123" yields token "abc123", the text after the
        // 7-character prefix, which is stored as both the access and the refresh token.
        if (headers.containsKey("Authorization") && authorization != null && authorization.startsWith(NetworkRequest.BearerAuthentication.BearerPrefix, ignoreCase = true)) {
            val token = authorization.substring(NetworkRequest.BearerAuthentication.BearerPrefix.length)
            request.bearerAuthentication = NetworkRequest.BearerAuthentication(token, token)
        }

        // POST requests get the default headers unless they set them already
        val postHeaders = request.headers
        if (request is NetworkRequest.Post && postHeaders != null) {
            defaultPostHeaders.forEach {
                if (!postHeaders.containsKey(it.key)) {
                    postHeaders[it.key] = it.value
                }
            }
        }

        val networkClient = NetworkClientProvider.Factory.getInstance().provideNetworkClient()
        val result = networkClient.makeRequest(request)
        // Only Success logs the body, decoded as text, and only Failure logs an error, which shows
        // just the status.
        if (result.status == NetworkStatus.Success) {
            LogUtil.d("NetworkImplementation", "response: ${result.data.decodeToString()}")
        } else if (result.status == NetworkStatus.Failure) {
            LogUtil.e("NetworkImplementation", "response: ${result.status}")
        }

        onResult?.also { onResultCallback ->
            onResultCallback(NetworkSimpleResult(result.status, result.statusCode))
        }
        return result
    }

    override fun get(url: String, headers: UnorderedMapStringString): NetworkResult {
        return performRequest(
            NetworkRequest.Get(
                url = url,
                headers = headers
            )
        )
    }

    override fun get(url: String): NetworkResult {
        return performRequest(
            NetworkRequest.Get(
                url = url,
            )
        )
    }

    override fun post(
        url: String,
        payload: String,
        headers: UnorderedMapStringString
    ): NetworkResult {
        return performRequest(
            NetworkRequest.Post(
                url = url,
                payload = payload,
                headers = headers
            )
        )
    }

    override fun post(url: String, payload: String): NetworkResult {
        return performRequest(
            NetworkRequest.Post(
                url = url,
                payload = payload,
            )
        )
    }

    /**
     * Sends a prebuilt Get or Post through the same header handling as the four interface methods.
     */
    fun request(networkRequest: NetworkRequest): NetworkResult {
        return performRequest(networkRequest)
    }
}
