package io.anyline2

import org.json.JSONObject

class WrapperInfo
/**
 * @param wrapperType the type of the wrapper
 * @param wrapperPluginVersion the version of the plugin using the SDK
 * @param wrapperCodename the codename of the plugin using the SDK
 */
@JvmOverloads
constructor(
    val wrapperType: WrapperType,
    val wrapperPluginVersion: String,
    val wrapperCodename : WrapperCodename? = null
) {

    // wrapperName is the string written as "name" in toJSONObject, so changing it changes the
    // serialised output.
    enum class WrapperType(val wrapperName: String) {
        ReactNative("reactNative"),
        Cordova("cordova"),
        Flutter("flutter"),
        DotNet("dotNet")
    }

    /**
     * May be null, in which case it's not included in [toJSONObject]
     */
    enum class WrapperCodename(val codename: String) {
        Legacy("legacy"),
        Infinity("infinity")
    }

    // Produces "name" and "pluginVersion" always, plus "pluginCodename" only when a codename was
    // given, for example {"name":"flutter","pluginVersion":"x"}.
    fun toJSONObject() : JSONObject {
        val json = JSONObject()
        json.put("name", wrapperType.wrapperName)
        json.put("pluginVersion", wrapperPluginVersion)
        // Skipped when wrapperCodename is null, so the key is left out rather than written as
        // null.
        wrapperCodename?.codename?.also {
            json.put("pluginCodename", it)
        }
        return json
    }

}
