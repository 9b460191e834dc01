/*
 * Fills in defaults for a ViewPluginConfig's optional cutout and scan-feedback sections and
 * converts the config to and from org.json through the JsonPojoProviderImpl adapter.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline.plugin.config.ViewPluginConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 * Returns true for every style except ANIMATED_RECT, and it still works when scanFeedbackConfig is
 * null.
 */
fun ViewPluginConfig.hasNativeCutout(): Boolean =
    getScanFeedbackConfigOrDefault().getScanFeedbackStyle() != ScanFeedbackConfig.Style.ANIMATED_RECT

fun ViewPluginConfig.getCutoutConfigOrDefault(): CutoutConfig {
    // The default is not stored back, so each call without a cutoutConfig builds a fresh instance.
    return cutoutConfig ?: CutoutConfig().also {
        // set defaults
        it.ratioFromSize = null
        it.strokeWidth = 0
    }
}

fun ViewPluginConfig.getScanFeedbackConfigOrDefault(): ScanFeedbackConfig {
    return scanFeedbackConfig ?: ScanFeedbackConfig()
}

/**
 * Converts the whole config, including its nested sections.
 */
fun ViewPluginConfig.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        ViewPluginConfig::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

fun getViewPluginConfigFromJsonObject(jsonConfig: JSONObject): ViewPluginConfig? =
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        ViewPluginConfig::class.java).fromJson(jsonConfig.toString())
