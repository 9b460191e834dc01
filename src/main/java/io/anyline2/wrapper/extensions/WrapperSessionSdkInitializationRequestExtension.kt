/*
 * Converts a WrapperSessionSdkInitializationRequest to and from an org.json JSONObject by way of
 * JSON text. The JSONObject is turned into a string for the adapter's fromJson, and the adapter's
 * toJson string is parsed into a new JSONObject.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 *
 * Returns a [WrapperSessionSdkInitializationRequest] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionSdkInitializationRequestFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationRequest? {
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationRequest::class.java)
    // The result is nullable because fromJson can return null, so callers must check it before
    // use.
    return adapter.fromJson(jsonConfig.toString())
}
/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionSdkInitializationRequest]
 *
 *
 */
fun WrapperSessionSdkInitializationRequest.toJsonObject(): JSONObject {

    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationRequest::class.java)
    return JSONObject(adapter.toJson(this))
}
