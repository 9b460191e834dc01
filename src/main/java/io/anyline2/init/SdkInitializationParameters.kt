/*
 * Holds the license key and the settings used to start the SDK and serialises them to JSON.
 * JvmOverloads gives Java callers constructors that leave out trailing defaulted arguments.
 */
package io.anyline2.init

import io.anyline2.CacheConfig
import io.anyline2.WrapperConfig

import org.json.JSONObject

data class SdkInitializationParameters @JvmOverloads constructor(
    @get:JvmName("licenseKey")
    internal val licenseKey: String?,
    @get:JvmName("assetPathPrefix")
    internal val assetPathPrefix: String = "",
    @get:JvmName("cacheConfigPreset")
    internal val cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default,
    @get:JvmName("wrapperConfig")
    internal val wrapperConfig: WrapperConfig = WrapperConfig.Native,
) {
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()

        // A null key is left out of the JSON entirely, whereas the other three fields are always
        // written, with the cache preset and wrapper config as nested objects.
        licenseKey?.let {
            jsonObject.put("licenseKey", it)
        }
        jsonObject.put("assetPathPrefix", assetPathPrefix)
        jsonObject.put("cacheConfigPreset", cacheConfigPreset.toJSONObject())
        jsonObject.put("wrapperConfig", wrapperConfig.toJSONObject())

        return jsonObject
    }
}
