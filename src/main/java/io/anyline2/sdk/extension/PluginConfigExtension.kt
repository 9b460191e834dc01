/*
 * Derives values from a plugin config: its plugin type, whether face detection is on, and typed
 * start variables. It also converts the config to and from org.json objects through the shared
 * Moshi instance. The plugin type comes from serialising the config with toJsonObject and passing
 * that text to the PluginTypeProvider factory's instance.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.anyline.plugin.config.PluginConfig
import io.anyline2.core.PluginType
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.plugintype.PluginTypeProvider
import org.json.JSONObject

/**
 * Recomputed on every read, with a full JSON serialisation each time.
 */
val PluginConfig.pluginType: PluginType get() = PluginTypeProvider.Factory.getInstance().providePluginType(this.toJsonObject().toString())

/**
 * The JVM getter name keeps Java callers on isFaceDetectionEnabled(). A null MRZ or universal ID
 * config counts as disabled.
 */
@get:JvmName("isFaceDetectionEnabled")
val PluginConfig.isFaceDetectionEnabled: Boolean get() =
    mrzConfig?.faceDetectionEnabled == true ||
            universalIdConfig?.faceDetectionEnabled == true

/**
 * T is reified so that its class can be checked at run time. Only the first start variable with
 * the key is used, and missing variables or no match give null. Example: a stored 3.7 read as Int
 * gives 3, a stored 5 read as Double gives 5.0, and a Boolean read as Int gives null. A
 * non-numeric String read as Int throws NumberFormatException.
 */
inline fun <reified T : Any> PluginConfig.getStartVariableValue(key: String): T? {
    val optionalVar = this.startVariables?.let { startVariables ->
        startVariables.find { it.key == key }?.let {

            // Only the exact value classes below are converted; anything else yields null
            when (T::class) {
                Boolean::class -> {
                    when (it.value::class) {
                        Boolean::class -> it.value
                        else -> null
                    }
                }
                String::class -> {
                    when (it.value::class) {
                        Double::class -> it.value.toString()
                        Int::class -> it.value.toString()
                        Boolean::class -> it.value.toString()
                        String::class -> it.value
                        else -> null
                    }
                }
                Int::class -> {
                    when (it.value::class) {
                        Double::class -> (it.value as Double).toInt()
                        Int::class -> it.value
                        String::class -> (it.value as String).toInt()
                        else -> null
                    }
                }
                Double::class -> {
                    when (it.value::class) {
                        Double::class -> it.value
                        Int::class -> (it.value as Int).toDouble()
                        String::class -> (it.value as String).toDouble()
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    return optionalVar as? T
}

internal fun getPluginConfigFromJsonObject(jsonConfig: JSONObject): PluginConfig? {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<PluginConfig> = moshi.adapter(PluginConfig::class.java)

    return adapter.fromJson(jsonConfig.toString())
}

internal fun PluginConfig.toJsonObject() : JSONObject {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<PluginConfig> = moshi.adapter(PluginConfig::class.java)

    return JSONObject(adapter.toJson(this))
}
