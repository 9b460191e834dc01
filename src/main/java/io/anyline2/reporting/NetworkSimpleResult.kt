/*
 * Holds just a request's status and response code for the onResult listener.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkStatus

data class NetworkSimpleResult (
    val networkStatus: NetworkStatus,
    val responseCode: Int
)
