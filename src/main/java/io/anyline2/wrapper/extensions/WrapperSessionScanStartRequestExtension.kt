package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanStartRequest] using moshi. */
fun getWrapperSessionScanStartRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanStartRequest? {
    // Converted to text before parsing, as the moshi adapter consumes strings; null only for a
    // JSON null.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanStartRequest::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanStartRequest] into a [JSONObject] using moshi. */
fun WrapperSessionScanStartRequest.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanStartRequest::class.java)
    // JSONObject throws when the serialized form is not an object.
    return JSONObject(adapter.toJson(this))
}

/** Parses [WrapperSessionScanStartRequest.scanViewConfigContentString] as a [JSONObject]. */
fun WrapperSessionScanStartRequest.scanViewConfigJson(): JSONObject {
    // Throws JSONException when the content string is not a JSON object, for example an array or
    // plain text.
    return JSONObject(this.scanViewConfigContentString)
}
