package io.anyline2.core

/** The answer of a network call: its status, the body and the HTTP status code. */
class NetworkResult(val status: NetworkStatus, val data: ByteArray, val statusCode: Int)
