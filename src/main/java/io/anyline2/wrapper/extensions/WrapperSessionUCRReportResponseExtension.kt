package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionUCRReportResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionUCRReportResponse] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionUCRReportResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionUCRReportResponse? {
    // Provider and class must stay identical to those in toJsonObject so both directions
    // agree.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionUCRReportResponse::class.java)
    // The adapter reads the string form of the JSONObject; a null result is returned unchanged.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionUCRReportResponse]
 *
 *
 */
fun WrapperSessionUCRReportResponse.toJsonObject(): JSONObject {

    // Same lookup as the parser above.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionUCRReportResponse::class.java)
    // The adapter output is reparsed and must be a JSON object.
    return JSONObject(adapter.toJson(this))
}
