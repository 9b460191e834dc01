package io.anyline2.reporting

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.bearer

/**
 * Configures the Ktor client of one request: a request that carries bearer authentication gets
 * its tokens through the Auth plugin.
 */
internal class ClientConfigBlock(private val networkRequest: NetworkRequest) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        // Without bearer authentication the Auth plugin is not installed, and the request goes out
        // without a token.
        networkRequest.bearerAuthentication?.let { authentication ->
            config.install(Auth) {
                bearer {
                    // Ktor calls loadTokens when it needs tokens; a new supplier is built for each
                    // call.
                    loadTokens { BearerTokenSupplier(authentication)() }
                }
            }
        }
    }
}
