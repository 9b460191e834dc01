/*
 * Reads UI feedback preset definitions from the "presetDefinitions" array of a JSON object and
 * decodes each entry with a Moshi adapter. An asset file is read whole, parsed, and returned as a
 * list. A JSON object can instead be merged into the map that a subclass supplies, keyed by preset
 * name.
 */
package io.anyline2.di.uifeedback

import android.content.Context

import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.di.config.JsonPojoProviderImpl

import org.json.JSONObject

abstract class UIFeedbackConfigPresetListProvider {

    abstract fun provideUIFeedbackConfigCustomPresetMap(): MutableMap<String, UIFeedbackPresetDefinitionConfig>

    protected fun getFromAssetJsonFile(
        context: Context,
        assetFileName: String,
    ): List<UIFeedbackPresetDefinitionConfig> {
        val jsonString = context.assets.open(assetFileName)
            .bufferedReader()
            .use { it.readText() }

        val jsonObject = JSONObject(jsonString)

        return parsePresetDefinitions(jsonObject)
    }

    /**
     * Writes into whatever map the subclass returns, so the new entries last only as long as that
     * map is kept between calls.
     */
    internal fun addAssetFromJsonObject(jsonObject: JSONObject) {
        val map = provideUIFeedbackConfigCustomPresetMap()

        val presetDefinitions = parsePresetDefinitions(jsonObject)
        for (presetDefinition in presetDefinitions) {
            // A later definition with the same name replaces an earlier one.
            map[presetDefinition.name] = presetDefinition
        }
    }

    companion object {
        private fun parsePresetDefinitions(jsonObject: JSONObject): ArrayList<UIFeedbackPresetDefinitionConfig> {
            val found = ArrayList<UIFeedbackPresetDefinitionConfig>()

            // If the key is missing or does not hold an array, the result is an empty list rather
            // than an error, and entries that decode to null are skipped.
            val definitionsJson = jsonObject.optJSONArray("presetDefinitions")
            if (definitionsJson != null) {
                for (i in 0 until definitionsJson.length()) {
                    val definitionJson = definitionsJson.getJSONObject(i)
                    val definition = JsonAdapterLookup.adapterFor(JsonPojoProviderImpl, UIFeedbackPresetDefinitionConfig::class.java)
                        .fromJson(definitionJson.toString())
                    if (definition != null) {
                        found.add(definition)
                    }
                }
            }

            return found
        }
    }
}
