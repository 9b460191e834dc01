package io.anyline2.reporting

import io.ktor.client.plugins.auth.providers.BearerTokens

/** Supplies the fixed bearer tokens of a [NetworkRequest.BearerAuthentication]. */
internal class BearerTokenSupplier(private val authentication: NetworkRequest.BearerAuthentication) {
    /**
     * Returns the same stored tokens on every call and never refreshes them itself.
     */
    suspend operator fun invoke(): BearerTokens =
        BearerTokens(accessToken = authentication.accessToken, refreshToken = authentication.refreshToken)
}
