/*
 * Converts WrapperSessionExportCachedEventsResponse to and from an org.json JSONObject by passing
 * a JSON string through the shared moshi instance.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionExportCachedEventsResponse] using moshi. */
fun getWrapperSessionExportCachedEventsResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionExportCachedEventsResponse? {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionExportCachedEventsResponse::class.java)
    // Moshi reads text, not JSONObject, so the object is first rendered back to a JSON string.
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionExportCachedEventsResponse] into a [JSONObject] using moshi. */
fun WrapperSessionExportCachedEventsResponse.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionExportCachedEventsResponse::class.java)
    // The JSONObject constructor parses moshi's output again, so it throws a JSONException if that
    // output is not a JSON object.
    return JSONObject(adapter.toJson(this))
}
