package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanResultsResponse] using moshi. */
fun getWrapperSessionScanResultsResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultsResponse? {
    // Parses via the text form because the moshi adapter reads strings; invalid structure throws.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultsResponse::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanResultsResponse] into a [JSONObject] using moshi. */
fun WrapperSessionScanResultsResponse.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultsResponse::class.java)
    // JSONObject throws if the moshi output is not an object.
    return JSONObject(adapter.toJson(this))
}
