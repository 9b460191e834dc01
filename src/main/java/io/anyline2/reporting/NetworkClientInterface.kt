package io.anyline2.reporting

import io.anyline2.core.NetworkResult

/**
 * Base class to replace the default Network implementation.
 */
abstract class NetworkClientInterface(protected val timeoutMills: Long, protected val startDelayMills: Long) {
    /**
     * Implementations return failures as a NetworkResult; subclasses may intercept requests before
     * calling super.
     */
    abstract fun makeRequest(networkRequest: NetworkRequest): NetworkResult
}
