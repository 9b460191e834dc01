package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanResponse] using moshi. */
fun getWrapperSessionScanResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResponse? {
    // Moshi parses the string form of the object; a type mismatch makes the adapter throw rather
    // than return null.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResponse::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanResponse] into a [JSONObject] using moshi. */
fun WrapperSessionScanResponse.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResponse::class.java)
    // Moshi output is re-parsed into a JSONObject, which throws unless it is an object.
    return JSONObject(adapter.toJson(this))
}
