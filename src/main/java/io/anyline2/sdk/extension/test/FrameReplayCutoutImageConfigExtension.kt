/*
 * Converts FrameReplayCutoutImageConfig to and from org.json through the JsonPojoProviderImpl
 * adapter. The list helpers run the single-object converters on each element in turn.
 */
package io.anyline2.sdk.extension.test

import io.anyline.test.config.FrameReplayCutoutImageConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONArray
import org.json.JSONObject

fun FrameReplayCutoutImageConfig.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        FrameReplayCutoutImageConfig::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

/**
 * Keeps the list order, and an empty list gives an empty array.
 */
fun List<FrameReplayCutoutImageConfig>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()

    this.forEach { config ->
        jsonArray.put(config.toJsonObject())
    }

    return jsonArray
}

fun getFrameReplayCutoutImageConfigFromJsonObject(jsonConfig: JSONObject): FrameReplayCutoutImageConfig? =
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        FrameReplayCutoutImageConfig::class.java).fromJson(jsonConfig.toString())

/**
 * Nulls from the adapter are dropped. So an array of 3 whose second entry parses to null gives a
 * 2-element list.
 */
fun getFrameReplayCutoutImageConfigListFromJsonArray(
    jsonArray: JSONArray
): List<FrameReplayCutoutImageConfig> {
    val configList = mutableListOf<FrameReplayCutoutImageConfig>()

    for (i in 0 until jsonArray.length()) {
        // Throws JSONException if an element is not a JSON object, which stops the whole list.
        val jsonObject = jsonArray.getJSONObject(i)
        getFrameReplayCutoutImageConfigFromJsonObject(jsonConfig = jsonObject)?.let {
            configList.add(it)
        }
    }

    return configList
}
