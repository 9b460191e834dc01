/*
 * Carries the exception behind a failed initialization, together with an optional network result.
 */
package io.anyline2.init

import io.anyline2.core.NetworkStatus
import io.anyline2.reporting.NetworkSimpleResult

data class SdkInitializationError(
    val exception: Exception,
    internal val networkSimpleResult: NetworkSimpleResult? = null,
) {
    /**
     * True only when a network result exists and its status is Failure.
     */
    val isNetworkRelated: Boolean
        get() = networkSimpleResult?.networkStatus == NetworkStatus.Failure
}
