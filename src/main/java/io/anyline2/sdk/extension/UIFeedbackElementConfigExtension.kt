/*
 * Converts UIFeedbackElementConfig to and from org.json objects through the JsonPojoProviderImpl
 * adapter, using a JSON string as the bridge in both directions.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

fun UIFeedbackElementConfig.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        UIFeedbackElementConfig::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

/**
 * Returns the adapter's result unchanged, including null, and does no schema check.
 */
fun getUIFeedbackElementConfigFromJsonObject(jsonConfig: JSONObject): UIFeedbackElementConfig? =
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        UIFeedbackElementConfig::class.java).fromJson(jsonConfig.toString())
