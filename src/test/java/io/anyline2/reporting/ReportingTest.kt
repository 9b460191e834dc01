package io.anyline2.reporting

import android.content.Context
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import io.anyline2.AnylineSdk
import io.anyline2.CachedEventsUtils
import io.anyline2.MonitoringManager
import io.anyline2.ScanResult
import io.anyline2.core.MonitoringController
import io.anyline2.core.NetworkStatus
import io.anyline2.di.context.ContextProvider
import io.anyline2.di.reporting.NetworkClientProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.isActive
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class ReportingTest {
    /**
     * One request as the local server received it.
     */
    private class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    private val context: Context = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Received>()
    /**
     * Port 0 picks a free port on the loopback address. Backlog 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val raw = exchange.requestBody.readBytes()
            // Gzipped bodies are unpacked so tests compare plain text.
            val gzipped = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
            val body = String(if (gzipped) GZIPInputStream(raw.inputStream()).readBytes() else raw)
            // The handler runs on server threads, so adds are synchronized.
            synchronized(received) {
                received.add(Received(exchange.requestMethod, exchange.requestURI.path,
                    exchange.requestHeaders.mapValues { it.value.first() }, body))
            }
            // "/missing" answers 404 with no body, since a length of -1 means none. Every other
            // path answers 200 with "answer to" and the method.
            val answer = if (exchange.requestURI.path == "/missing") null else "answer to ${exchange.requestMethod}".toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            answer?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }
    private val local = "http://127.0.0.1:${server.address.port}"

    @Before
    fun pointTheClientsAtTheLocalServer() {
        AnylineSdk.assetPathPrefix
        ContextProvider.setInstance(context)
        // Keeps only the path of each request and points it at the local server, so service URLs
        // never leave the machine.
        InterceptableNetworkClientProvider.onRequest = { request ->
            request.url = local + java.net.URI(request.url).path
            request
        }
        NetworkClientProvider.Factory.setInstance(InterceptableNetworkClientProvider)
    }

    @After
    fun stopServer() {
        // Restores the default client and stops the server at once, so later tests start clean.
        NetworkClientProvider.Factory.setInstance(null)
        InterceptableNetworkClientProvider.reset()
        server.stop(0)
    }

    @Test
    fun correctedResultIsPostedAndItsAnswerReturned() {
        // The reply carries the status code and the server's body.
        val answer = JSONObject(ScanResult.reportCorrectedResultFromBlobKey("blob-1", "AB 123"))

        assertEquals(200, answer.getInt("code"))
        assertEquals("answer to POST", answer.getString("message"))
        val post = received.single()
        assertEquals("/api/v3/correctedResult", post.path)
        // The server's Headers keeps only the first letter of a name upper case, hence
        // "Content-type".
        assertEquals("application/json", post.headers["Content-type"])
        val body = JSONObject(post.body)
        assertEquals("blob-1", body.getString("blobKey"))
        assertEquals("AB 123", body.getJSONObject("correctedResult").getString("result"))
        assertTrue(body.getBoolean("reportedFromApp"))
    }

    @Test
    fun emptyBlobKeyOrResultIsRefusedBeforeSending() {
        // An empty blob key, or a null result, throws before anything is sent.
        assertThrows(IllegalArgumentException::class.java) { ScanResult.reportCorrectedResultFromBlobKey("", "AB 123") }
        assertThrows(IllegalArgumentException::class.java) {
            io.anyline2.CorrectedResultReporting.Factory.getInstance().reportCorrectedResult("blob-1", emptyMap(), null)
        }
        assertTrue(received.isEmpty())
    }

    @Test
    fun okHttpAndKtorClientsCarryGetAndGzippedPost() {
        for (client in listOf(OkHttpNetworkClient(5000, 0), KtorNetworkClient(5000, 0))) {
            // Cleared per client so that index 1 is always that client's POST.
            received.clear()
            val get = client.makeRequest(NetworkRequest.Get("$local/status"))
            assertEquals(NetworkStatus.Success, get.status)
            assertEquals("answer to GET", String(get.data))

            val post = client.makeRequest(NetworkRequest.Post("$local/events", mutableMapOf("Content-Encoding" to "gzip"), """{"event":1}"""))
            assertEquals(200, post.statusCode)
            assertEquals("gzip", received[1].headers["Content-encoding"])
            assertEquals("""{"event":1}""", received[1].body)

            // A 404 maps to Failure and keeps the status code.
            val missing = client.makeRequest(NetworkRequest.Get("$local/missing"))
            assertEquals(NetworkStatus.Failure, missing.status)
            assertEquals(404, missing.statusCode)

            // A POST without a body and a GET with a payload must both go through.
            assertEquals(NetworkStatus.Success, client.makeRequest(NetworkRequest.Post("$local/ping")).status)
            assertEquals(NetworkStatus.Success, client.makeRequest(NetworkRequest.Get("$local/status", payload = "{}")).status)
        }
    }

    @Test
    fun ktorClientIsClosedOnceItsRequestIsDone() {
        var used: HttpClient? = null
        // Captures the HttpClient the request used, to check afterwards that it is no longer
        // active.
        val client = object : KtorNetworkClient(5000, 0) {
            override fun connect(client: HttpClient, httpRequestBuilder: HttpRequestBuilder) =
                super.connect(client, httpRequestBuilder).also { used = client }
        }
        assertEquals(NetworkStatus.Success, client.makeRequest(NetworkRequest.Get("$local/status")).status)
        assertFalse(used!!.isActive)
    }

    @Test
    fun bearerAuthorizationIsKeptOnTheRequest() {
        val implementation = NetworkImplementation()
        var seen: NetworkRequest? = null
        InterceptableNetworkClientProvider.onRequest = { request ->
            seen = request
            request.url = local + java.net.URI(request.url).path
            request
        }
        // The bearer token is parsed out of a lower-case "bearer" header, and the header itself
        // reaches the server unchanged.
        implementation.request(NetworkRequest.Get("https://reporting.service.example/v1", mutableMapOf("Authorization" to "bearer tok")))
        assertEquals(NetworkRequest.BearerAuthentication("tok", "tok"), seen!!.bearerAuthentication)
        assertEquals("bearer tok", received.single().headers["Authorization"])
    }

    @Test
    fun monitoringTellsTheCoreTheConnectionState() {
        // Unregistering a callback that was never registered (no network-state permission) throws.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setStrictUnregistration(true)
        // Initializing hands the connection state to MonitoringController. reset keeps it from
        // leaking into other tests.
        MonitoringManager.initialize(context)
        assertEquals(1, MonitoringController.getInstance().connectionState)
        MonitoringManager.reset()
    }

    @Test
    fun cachedEventsAreExportedToAFile() {
        // No cached events file means nothing to export.
        assertNull(AnylineSdk.exportCachedEvents())

        // The export reproduces the file's contents unchanged.
        File(context.filesDir, CachedEventsUtils.CACHED_EVENTS_FILE_NAME).writeText("""[{"event":"scan"}]""")
        val exported = File(AnylineSdk.exportCachedEvents()!!)
        assertEquals("""[{"event":"scan"}]""", exported.readText())
    }
}
