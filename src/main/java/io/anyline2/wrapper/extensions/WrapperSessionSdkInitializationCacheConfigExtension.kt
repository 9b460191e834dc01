package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationCacheConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionSdkInitializationCacheConfig] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionSdkInitializationCacheConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationCacheConfig? {
    // Lookup repeats per call; keep provider and class in step with toJsonObject below so
    // round trips match.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationCacheConfig::class.java)
    // The adapter reads text, so the JSONObject is stringified first; null from the adapter is
    // passed through.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionSdkInitializationCacheConfig]
 *
 *
 */
fun WrapperSessionSdkInitializationCacheConfig.toJsonObject(): JSONObject {

    // Must resolve the same adapter as the parsing function above for output to read back the same
    // way.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationCacheConfig::class.java)
    // JSONObject construction requires the adapter output to be a JSON object.
    return JSONObject(adapter.toJson(this))
}
