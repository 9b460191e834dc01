/*
 * Converts FrameReplayCutoutSlideshowConfig to and from org.json objects through the
 * JsonPojoProviderImpl adapter, with a JSON string as the bridge.
 */
package io.anyline2.sdk.extension.test

import io.anyline.test.config.FrameReplayCutoutSlideshowConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

fun FrameReplayCutoutSlideshowConfig.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        FrameReplayCutoutSlideshowConfig::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

/**
 * A null from the adapter is passed on to the caller, and no schema check is run.
 */
fun getFrameReplayCutoutSlideshowConfigFromJsonObject(jsonConfig: JSONObject): FrameReplayCutoutSlideshowConfig? =
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        FrameReplayCutoutSlideshowConfig::class.java).fromJson(jsonConfig.toString())
