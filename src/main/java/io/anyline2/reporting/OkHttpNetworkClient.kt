/*
 * Carries out a NetworkRequest with OkHttp and returns a NetworkResult instead of throwing.
 * makeRequest builds a fresh client with the inherited call timeout, resolves the body through
 * RequestCompression and copies the headers. It then runs the call on a new thread and joins it,
 * so the caller blocks until the result is in. Each caught exception becomes a Failure with status
 * code 0 and the exception message as data; connect is open, so a subclass can replace the HTTP
 * exchange.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult
import io.anyline2.core.NetworkStatus
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

open class OkHttpNetworkClient(
    timeoutMills: Long,
    startDelayMills: Long
) : NetworkClientInterface(timeoutMills, startDelayMills) {

    private fun addRequestHeaders(
        httpRequest: NetworkRequest,
        httpRequestBuilder: Request.Builder
    ) {
        val httpHeaders = httpRequest.headers
        httpHeaders?.forEach {
            httpRequestBuilder.addHeader(it.key, it.value)
        }
        // Accept mirrors Content-Type, so application/json gives Accept application/json;
        // addHeader appends, so an Accept already in the map is sent as well.
        val httpContentType = httpHeaders?.get("Content-Type")
        if (httpContentType != null) {
            httpRequestBuilder.addHeader("Accept", httpContentType)
        }
    }

    private fun executeInThread(
        httpClient: OkHttpClient,
        requestBuilder: Request.Builder
    ): NetworkResult {
        // The start delay runs on the worker thread, so the caller waits for this delay plus the
        // call itself.
        if (startDelayMills > 0) {
            Thread.sleep(startDelayMills)
        }
        return try {
            connect(httpClient, requestBuilder)
        } catch (t: Throwable) {
            // Status code 0 marks a failure that has no HTTP response, which keeps it apart from
            // real status codes.
            NetworkResult(
                status = NetworkStatus.Failure,
                data = (t.localizedMessage ?: t.toString()).encodeToByteArray(),
                statusCode =  0
            )
        }
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResult {
        try {
            // callTimeout bounds the whole call; with a 30000 ms timeout the exchange is cut off
            // after 30 seconds.
            val httpClient = OkHttpClient.Builder()
                .callTimeout(timeoutMills, TimeUnit.MILLISECONDS)
                .build()
            val httpBody = when (val requestPayload = RequestCompression.resolveBody(
                networkRequest.payload,
                networkRequest.headers
            )) {
                is RequestCompression.RequestPayload.Gzipped -> requestPayload.bytes.toRequestBody()
                is RequestCompression.RequestPayload.Plain -> requestPayload.text.encodeToByteArray().toRequestBody()
                null -> null
            }
            // A POST always carries a body (empty when there is no payload) and a GET never does.
            val httpRequestBuilder = Request.Builder()
                .url(networkRequest.url)
                .method(networkRequest.method, if (networkRequest is NetworkRequest.Post) httpBody ?: ByteArray(0).toRequestBody() else null)
            addRequestHeaders(networkRequest, httpRequestBuilder)
            // This stays the result only if the worker thread ends without assigning one.
            var networkResult =  NetworkResult(
                status = NetworkStatus.Failure,
                data = "request did not complete".encodeToByteArray(),
                statusCode =  0
            )
            // The call runs on its own thread; the caller waits for it to finish
            val thread = Thread {
                networkResult = executeInThread(httpClient, httpRequestBuilder)
            }
            thread.start()
            // join makes the worker's write to networkResult visible here before it is returned.
            thread.join()
            return networkResult
        } catch (t: Throwable) {
            return NetworkResult(
                status = NetworkStatus.Failure,
                data = (t.localizedMessage ?: t.toString()).encodeToByteArray(),
                statusCode =  0
            )
        }
    }

    @Throws(Exception::class)
    protected open fun connect(
        client: OkHttpClient,
        httpRequestBuilder: Request.Builder
    ): NetworkResult {
        val call = client.newCall(httpRequestBuilder.build())
        call.execute().use { response ->
            return if (response.isSuccessful) {
                val responseBody = response.body!!.bytes()
                NetworkResult(
                    status = NetworkStatus.Success,
                    data = responseBody,
                    statusCode = response.code
                )
            } else {
                val responseString = response.message
                NetworkResult(
                    status = NetworkStatus.Failure,
                    data = responseString.encodeToByteArray(),
                    statusCode = response.code
                )
            }
        }
    }
}
