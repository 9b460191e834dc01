/*
 * Tells native use apart from use inside a wrapper and serialises either to JSON, adding wrapper
 * info only for Wrapper.
 */
package io.anyline2

import org.json.JSONObject

sealed class WrapperConfig {

    object Native : WrapperConfig()

    data class Wrapper(val wrapperInfo: WrapperInfo) : WrapperConfig()

    fun toJSONObject() : JSONObject {
        val json = JSONObject()

        json.put("type", "WrapperConfig.${javaClass.simpleName}")

        if (this is Wrapper) {
            json.put("wrapperInfo", this.wrapperInfo.toJSONObject())
        }

        return json
    }

}
