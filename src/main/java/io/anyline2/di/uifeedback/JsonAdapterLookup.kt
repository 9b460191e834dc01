/*
 * Looks up a Moshi JSON adapter for a class, using the provider's shared Moshi instance.
 */
package io.anyline2.di.uifeedback

import com.squareup.moshi.JsonAdapter

import io.anyline2.di.config.JsonPojoProviderImpl

object JsonAdapterLookup {

    @JvmStatic
    internal fun <T> adapterFor(
        provider: JsonPojoProviderImpl,
        clazz: Class<T>,
    ): JsonAdapter<T> = provider.moshi.adapter(clazz)
}
