package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanStartPlatformOptions
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanStartPlatformOptions] using moshi. */
fun getWrapperSessionScanStartPlatformOptionsFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanStartPlatformOptions? {
    // The adapter parses the object's text; fields moshi cannot map cause an exception instead of
    // a null.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanStartPlatformOptions::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanStartPlatformOptions] into a [JSONObject] using moshi. */
fun WrapperSessionScanStartPlatformOptions.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanStartPlatformOptions::class.java)
    // The moshi text is parsed back into a JSONObject, which requires an object.
    return JSONObject(adapter.toJson(this))
}
