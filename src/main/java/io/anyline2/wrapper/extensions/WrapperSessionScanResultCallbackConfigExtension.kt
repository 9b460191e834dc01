package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResultCallbackConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanResultCallbackConfig] using moshi. */
fun getWrapperSessionScanResultCallbackConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultCallbackConfig? {
    // The JSONObject is turned into text first since the moshi adapter parses strings, not
    // org.json trees.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultCallbackConfig::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanResultCallbackConfig] into a [JSONObject] using moshi. */
fun WrapperSessionScanResultCallbackConfig.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultCallbackConfig::class.java)
    // The serialized text must be a JSON object, or the JSONObject constructor throws.
    return JSONObject(adapter.toJson(this))
}
