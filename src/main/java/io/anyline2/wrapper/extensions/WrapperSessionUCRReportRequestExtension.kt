package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionUCRReportRequest] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionUCRReportRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionUCRReportRequest? {
    // Keep provider and class matched with toJsonObject below so round trips use one adapter.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionUCRReportRequest::class.java)
    // The JSONObject is turned into text for the adapter; null from the adapter passes through.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionUCRReportRequest]
 *
 *
 */
fun WrapperSessionUCRReportRequest.toJsonObject(): JSONObject {

    // Resolves the same adapter as the parser above.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionUCRReportRequest::class.java)
    // Reparsing requires the adapter to emit a JSON object.
    return JSONObject(adapter.toJson(this))
}
