package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionScanViewConfigOptions] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionScanViewConfigOptionsFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanViewConfigOptions? {
    // Same provider and class as toJsonObject below, so both directions use one
    // adapter shape.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionScanViewConfigOptions::class.java)
    // Parsing goes through the string form of the JSONObject; a null from the adapter is returned
    // as is.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionScanViewConfigOptions]
 *
 *
 */
fun WrapperSessionScanViewConfigOptions.toJsonObject(): JSONObject {

    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionScanViewConfigOptions::class.java)
    // The serialized text is reparsed, so the adapter must emit a JSON object for this constructor
    // to succeed.
    return JSONObject(adapter.toJson(this))
}
