/*
 * Describes one HTTP request: Get and Post fix the method string, while url, headers and payload
 * stay mutable, so the sending code can add headers before the call.
 */
package io.anyline2.reporting

sealed class NetworkRequest (
    var method: String,
    var url: String,
    var headers: MutableMap<String, String>? = null,
    var payload: String? = null
) {

    class Get(
        url: String,
        headers: MutableMap<String, String>? = null,
        payload: String? = null
    ) : NetworkRequest("GET", url, headers, payload)
    class Post(
        url: String,
        headers: MutableMap<String, String>? = null,
        payload: String? = null
    ) : NetworkRequest("POST", url, headers, payload)

    data class BearerAuthentication(
        val accessToken: String,
        val refreshToken: String) {

        companion object {
            const val BearerPrefix: String = "Bearer "
        }

    }

    var bearerAuthentication: BearerAuthentication? = null

    /**
     * Headers and bearerAuthentication are left out, so logging a request does not print its
     * Authorization value.
     */
    override fun toString(): String {
        return "${NetworkRequest::class.java.name}@${Integer.toHexString(System.identityHashCode(this))}" + "[method=${method},url=${url},payload=${payload}]"
    }
}
