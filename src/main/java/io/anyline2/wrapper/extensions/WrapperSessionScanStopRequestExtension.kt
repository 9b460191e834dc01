package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionScanStopRequest] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionScanStopRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanStopRequest? {
    // The adapter is looked up on each call, with the same provider and class as the
    // matching toJsonObject.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionScanStopRequest::class.java)
    // The JSONObject is serialized to text first because the adapter parses strings; a null result
    // passes through to the caller.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionScanStopRequest]
 *
 *
 */
fun WrapperSessionScanStopRequest.toJsonObject(): JSONObject {

    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionScanStopRequest::class.java)
    // Adapter output is reparsed into a JSONObject, so it must be a JSON object, not an array or
    // primitive.
    return JSONObject(adapter.toJson(this))
}
