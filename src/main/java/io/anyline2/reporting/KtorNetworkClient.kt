/*
 * Runs each request synchronously through Ktor. It builds a fresh HttpClient per request and maps
 * the NetworkRequest onto an HttpRequestBuilder. It then blocks the caller while connect runs on a
 * dedicated single thread under a timeout. Every outcome becomes a NetworkResult: a 2xx response
 * gives Success with the body bytes, any other status gives Failure with the status description,
 * and any thrown error gives Failure with status 0.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkResult
import io.anyline2.core.NetworkStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Default Network Client
 * @param timeoutMills the timeout configuration, when the request has no response
 * @param startDelayMills delays the start of the request
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalStdlibApi::class)
open class KtorNetworkClient(timeoutMills: Long, startDelayMills: Long)
    : NetworkClientInterface(timeoutMills, startDelayMills) {

    // dedicated single thread dispatcher for network requests
    private val dispatcher: ExecutorCoroutineDispatcher =
        newSingleThreadContext(name = "networkThread")


    /**
     * Every request header is copied. When a Content-Type header exists, Accept is also set to
     * that type. A malformed value makes ContentType.parse throw, and makeRequest turns that into
     * a failure result.
     */
    private fun HttpRequestBuilder.applyHeaders(request: NetworkRequest) {
        request.headers?.forEach { (key, value) ->
            headers.append(key, value)
        }
        request.headers?.get(HttpHeaders.ContentType)?.let { accept(ContentType.parse(it)) }
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResult {
        try {
            // A new HttpClient is built for every request from that request's configuration, and
            // closed once the request is done.
            val client = HttpClient(ClientConfigBlock(networkRequest))

            val httpRequestBuilder = HttpRequestBuilder()
            // Only Post maps to POST; every other request kind is sent as GET.
            httpRequestBuilder.method = when (networkRequest) {
                is NetworkRequest.Post -> HttpMethod.Post
                else -> HttpMethod.Get
            }
            httpRequestBuilder.url(networkRequest.url)

            // Apply body & content headers
            when (val payload = RequestCompression.resolveBody(networkRequest.payload, networkRequest.headers)) {
                is RequestCompression.RequestPayload.Gzipped -> httpRequestBuilder.setBody(payload.bytes)
                is RequestCompression.RequestPayload.Plain -> httpRequestBuilder.setBody(payload.text)
                // A null payload leaves the request without a body.
                null -> Unit
            }

            // Apply headers
            httpRequestBuilder.applyHeaders(networkRequest)

            // use closes the client even if connect throws.
            return client.use { connect(it, httpRequestBuilder) }
        } catch (e: Throwable) {
            // Status 0 marks a failure with no HTTP response, such as a timeout, a connection
            // error or a bad header.
            return NetworkResult(NetworkStatus.Failure, (e.localizedMessage ?: e.toString()).encodeToByteArray(), 0)
        }
    }

    @Throws(Exception::class)
    protected open fun connect(client: HttpClient, httpRequestBuilder: HttpRequestBuilder): NetworkResult {
        var result: NetworkResult? = null
        // The calling thread blocks until the coroutine, running on the single networkThread,
        // completes.
        runBlocking(dispatcher) {
            // The timeout covers the start delay as well as the request and body read. For
            // example, a 60000 ms timeout with a 5000 ms delay leaves 55000 ms for the request.
            withTimeout(timeoutMills) {
                if (startDelayMills > 0) {
                    delay(startDelayMills)
                }
                val response: HttpResponse = HttpStatement(httpRequestBuilder, client).execute()
                // For example, a 404 gives Failure with the description bytes and code 404.
                if (response.status.value !in 200..299) {
                    result = NetworkResult(NetworkStatus.Failure, response.status.description.encodeToByteArray(), response.status.value)
                }else {
                    val textResponse = response.body<ByteArray>()
                    result = NetworkResult(NetworkStatus.Success, textResponse, response.status.value)
                }
            }
        }
        // Both branches assign result, so it is set whenever withTimeout returns normally; a
        // timeout throws before reaching here.
        return result!!
    }
}
