/*
 * Holds the SDK cache settings, and only the Preset objects are ever used as instances;
 * OfflineLicenseEventCachingEnabled is the one preset that turns the offline license flag on.
 */
package io.anyline2

import org.json.JSONObject

open class CacheConfig {
    var offlineLicenseCachingEnabled: Boolean = OFFLINE_LICENSE_CACHING_ENABLED_DEFAULT_VALUE
        internal set

    companion object {
        const val OFFLINE_LICENSE_CACHING_ENABLED_DEFAULT_VALUE: Boolean = false
    }

    sealed class Preset : CacheConfig() {
        object Default : Preset()

        object OfflineLicenseEventCachingEnabled : Preset() {
            init {
                offlineLicenseCachingEnabled = true
            }
        }

        fun toJSONObject(): JSONObject =
            JSONObject().apply {
                // The type comes from the runtime simple class name, so Default yields
                // "CacheConfig.Preset.Default".
                put("type", "CacheConfig.Preset.${this@Preset.javaClass.simpleName}")
            }
    }
}
