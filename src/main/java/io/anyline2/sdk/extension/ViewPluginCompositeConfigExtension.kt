/*
 * Converts ViewPluginCompositeConfig to and from org.json objects through the JsonPojoProviderImpl
 * adapter, using a JSON string in between.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.ViewPluginCompositeConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

fun ViewPluginCompositeConfig.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        ViewPluginCompositeConfig::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

/**
 * Returns null when the adapter does, and runs no validation, unlike the
 * ScanViewInitializationParameters parser.
 */
fun getViewPluginCompositeConfigFromJsonObject(jsonConfig: JSONObject): ViewPluginCompositeConfig? =
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        ViewPluginCompositeConfig::class.java).fromJson(jsonConfig.toString())
