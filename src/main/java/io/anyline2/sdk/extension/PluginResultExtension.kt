/*
 * Converts a plugin result to and from an org.json object by passing its JSON text through a Moshi
 * adapter from the shared JsonPojoProviderImpl instance.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.anyline.plugin.result.PluginResult
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

internal fun getPluginResultFromJsonObject(jsonConfig: JSONObject): PluginResult? {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<PluginResult> = moshi.adapter(PluginResult::class.java)

    // The object is serialised to text first because the adapter reads JSON text.
    return adapter.fromJson(jsonConfig.toString())
}

internal fun PluginResult.toJsonObject() : JSONObject {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<PluginResult> = moshi.adapter(PluginResult::class.java)

    return JSONObject(adapter.toJson(this))
}
