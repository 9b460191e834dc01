/*
 * Converts a Demo to and from an org.json JSONObject, using a JSON string in both directions and
 * the Moshi adapter that JsonAdapterLookup gives for Demo with JsonPojoProviderImpl.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter

import io.anyline.plugin.config.Demo
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup

import org.json.JSONObject

fun getDemoFromJsonObject(jsonConfig: JSONObject): Demo? {
    val jsonAdapter: JsonAdapter<Demo> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, Demo::class.java)
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun Demo.toJsonObject(): JSONObject {
    val jsonAdapter: JsonAdapter<Demo> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, Demo::class.java)
    val jsonString = jsonAdapter.toJson(this)
    return JSONObject(jsonString)
}
