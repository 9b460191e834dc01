/*
 * Turns a UI feedback config, given as a typed config or as JSON, into a list of element configs
 * by expanding every named preset it uses. fromJson walks the JSON tree with resolvePresets. Each
 * "presets" array found goes to expandPresets, which looks each name up in the custom preset map,
 * fills attribute values from an enclosing preset and hands the definition to mergePresetContent.
 * mergePresetContent calls resolvePresets again for any presets nested in the definition, then
 * merges the result back into the object that listed the preset. One reporter and one stack of
 * presets being expanded are passed through all these calls: the reporter collects info and error
 * messages, and the stack catches a preset that reaches itself again.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.UIFeedbackConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.config.UIFeedbackElementTriggerConfig
import io.anyline.plugin.config.UIFeedbackPresetConfig
import io.anyline.plugin.config.UIFeedbackPresetContentConfig
import io.anyline.plugin.config.UIFeedbackPresetDefinitionAttributeConfig
import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.UIFeedbackConfigPresetListProviderImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Let's you handle (expand presets, etc. and let's you interact with the processed overlay config json
 */
class UIFeedbackConfigHolder(
    val elementList: List<UIFeedbackElementConfig>
) {

    /**
     * Holds the factory functions and the preset expansion helpers; none of them keeps state
     * between calls, and everything shared travels in the parameters.
     */
    companion object {

        /**
         * Outcome of building a holder; both cases expose their reporter as reporter, so callers
         * can read the collected messages whichever case they get.
         */
        sealed class UIFeedbackConfigHolderResult(
            val reporter: UIFeedbackOverlayInfoReporter
        ) {
            /**
             * Returned when expansion reported no error; infoReporter is the same object as
             * reporter and may still hold Info entries.
             */
            data class Success(
                val uiFeedbackConfigHolder: UIFeedbackConfigHolder,
                val infoReporter: UIFeedbackOverlayInfoReporter
            ) : UIFeedbackConfigHolderResult(
                infoReporter
            )

            /**
             * Returned when an error was reported during preset expansion; no element list is
             * built in that case.
             */
            data class Error(
                val errorReporter: UIFeedbackOverlayInfoReporter
            ) : UIFeedbackConfigHolderResult(
                errorReporter
            )
        }

        /**
         * Serializes the typed config to JSON with the shared Moshi instance so it takes the same
         * path as raw JSON input, because preset expansion works by editing a JSON tree in place.
         */
        @JvmStatic
        fun fromUIFeedbackConfig(
            sourceConfig: UIFeedbackConfig
        ): UIFeedbackConfigHolderResult =
            fromJson(
                JSONObject(
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackConfig::class.java).toJson(sourceConfig)
                )
            )


        @JvmStatic
        fun fromJson(
            json: JSONObject
        ): UIFeedbackConfigHolderResult {
            // A fresh reporter for each call, so messages from one build never mix with those of
            // another.
            val reporter = UIFeedbackOverlayInfoReporter()

            /* handling "presets", resolving them */
            resolvePresets(json, null, ArrayDeque(), reporter)

            // When the reporter has errors no elements are parsed; json has by then already been
            // edited in place by the expansion.
            return if (reporter.hasErrors()) {
                UIFeedbackConfigHolderResult.Error(reporter)
            } else {

                val list: MutableList<UIFeedbackElementConfig> = mutableListOf()

                // Reads the expanded top-level elements array; a missing array gives an empty
                // holder, and an entry that Moshi parses to null is skipped instead of stopping
                // the build.
                json.optJSONArray("elements")?.let { jsonArray ->
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).fromJson(jsonObject.toString())?.let { elementConfig ->
                            list.add(elementConfig)
                        }
                    }
                }

                UIFeedbackConfigHolderResult.Success(
                    UIFeedbackConfigHolder(list), reporter
                )
            }

        }


        /* PRESETS */

        private fun resolvePresets(
            any: Any,
            parentPreset: UIFeedbackPresetConfig?,
            referenceStack: ArrayDeque<UIFeedbackPresetConfig>,
            reporter: UIFeedbackOverlayInfoReporter
        ): Any {
            (any as? JSONObject)?.let { jsonObject ->
                jsonObject.keys().forEach { key ->
                    if (jsonObject.get(key) is JSONArray) {
                        // A presets array is expanded into this same object, and expandPresets
                        // removes the key and may add or overwrite others, so the walk starts
                        // again on the changed object instead of continuing over the old key set;
                        // the restart then visits the merged keys like any others.
                        if (key == "presets") {
                            expandPresets(jsonObject, parentPreset, referenceStack, reporter)
                            /* the presets key is gone now, start over on the expanded object */
                            return resolvePresets(any, parentPreset, referenceStack, reporter)
                        } else {
                            // Other arrays are copied by reparsing their text, walked, and the
                            // walked copy is stored back under the same key.
                            val nestedArray = JSONArray(jsonObject.get(key).toString())
                            jsonObject.put(key, resolvePresets(nestedArray, parentPreset, referenceStack, reporter))
                        }
                    } else if (jsonObject.get(key) is JSONObject) {
                        // Nested objects are walked in place; putting the result back under an
                        // existing key leaves the key set unchanged while it is being iterated.
                        jsonObject.put(key, resolvePresets(jsonObject.get(key), parentPreset, referenceStack, reporter))
                    }
                }
            }

            (any as? JSONArray)?.let { jsonArray ->
                for (index in 0 until jsonArray.length()) {
                    // Array items are read with getJSONObject, so each item is expected to be an
                    // object; the walked item is written back at the same index.
                    jsonArray.put(index, resolvePresets(jsonArray.getJSONObject(index), parentPreset, referenceStack, reporter))
                }
            }
            // The same instance comes back, edited in place, so a caller may keep its own
            // reference or use the return value.
            return any
        }

        /**
         * Expands each entry of json's presets array in order and then removes the key. Each entry
         * is parsed into a preset config and pushed on referenceStack while its definition is
         * applied, then popped, so the stack always holds the chain of presets currently being
         * expanded. A name already on the stack is reported as a circular reference and skipped,
         * which stops endless recursion when a definition lists itself directly or through other
         * presets.
         */
        private fun expandPresets(
            json: JSONObject,
            parentPreset: UIFeedbackPresetConfig?,
            referenceStack: ArrayDeque<UIFeedbackPresetConfig>,
            reporter: UIFeedbackOverlayInfoReporter
        ) {

            // The definition map is fetched again on every call and is looked up by preset name.
            val presetMap =
                UIFeedbackConfigPresetListProviderImpl.provideUIFeedbackConfigCustomPresetMap()

            json.optJSONArray("presets")?.let { jsonArray ->
                for (i in 0 until jsonArray.length()) {

                    val presetJsonObject = jsonArray.getJSONObject(i)
                    // An entry that Moshi parses to null is skipped without any message.
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetConfig::class.java).fromJson(presetJsonObject.toString())?.let { presetConfig ->

                        if (referenceStack.none { it.presetName == presetConfig.presetName }) {

                            // Pushed before the definition is merged, so presets nested in this
                            // definition find it on the stack.
                            referenceStack.addLast(presetConfig)
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    level = UIFeedbackOverlayInfoEntry.Level.Info,
                                    message = buildString {
                                        append("Preset ${presetConfig.presetName} discovered")
                                        parentPreset?.let {
                                            append(" inside preset ${it.presetName}")
                                        }
                                        append(".")
                                    }
                                )
                            )

                            // also returns the definition it ran on, so the comparison with null
                            // is true only when the name has no definition; then nothing is merged
                            // and an error is reported. Attribute values are taken from a parent
                            // only when this preset was listed inside another preset's definition,
                            // because at top level there is no parent to take them from.
                            if (
                                presetMap[
                                    presetConfig.presetName
                                ]?.also { presetDefinitionConfig ->
                                    if (parentPreset != null) {
                                        /* applying attributes */
                                        applyPresetAttributes(
                                            presetDefinitionConfig,
                                            presetConfig,
                                            parentPreset,
                                            reporter
                                        )
                                    }

                                    /* merging preset content */
                                    mergePresetContent(
                                        presetDefinitionConfig,
                                        presetConfig,
                                        json,
                                        referenceStack,
                                        reporter
                                    )
                                } == null
                            ) {
                                reporter.reportMessage(
                                    UIFeedbackOverlayInfoEntry(
                                        level = UIFeedbackOverlayInfoEntry.Level.Error,
                                        message = buildString {
                                            append("Preset definition ${presetConfig.presetName} not found.")
                                        }
                                    )
                                )
                            }

                            // Popped whether or not a definition was found, so two sibling entries
                            // with the same name are both expanded, since the stack is empty again
                            // between them.
                            referenceStack.removeLast()
                        } else if (
                            referenceStack.any { it.presetName == presetConfig.presetName }
                        ) {
                            // Reached only when the name is already on the stack: with stack [A,
                            // B], an entry named A inside B's definition gives a
                            // circular-reference error naming A, with B as the preset it was used
                            // with.
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    level = UIFeedbackOverlayInfoEntry.Level.Error,
                                    message = buildString {
                                        append("Circular reference found in ${presetConfig.presetName} preset definition")
                                        parentPreset?.let {
                                            append(" while used with ${parentPreset.presetName} preset definition")
                                        }
                                        append(".")
                                    }
                                )
                            )
                        }
                    }
                }

                // Removed even when some entries failed, so a later walk over json never expands
                // this list again.
                json.remove("presets")
            }
        }


        /**
         * For each attribute the definition declares, finds the attribute of the same name on
         * presetConfig and replaces a value of the form "$name" with the value of the parent
         * attribute called name. presetConfig is changed in place, so the later substitution in
         * mergePresetContent already uses the parent's value. Example: parent attribute size =
         * "12" and child attribute fontSize = "$size" leave fontSize = "12". A declared attribute
         * that the preset does not supply is reported as an error.
         */
        private fun applyPresetAttributes(
            presetDefinitionConfig: UIFeedbackPresetDefinitionConfig,
            presetConfig: UIFeedbackPresetConfig,
            parentPreset: UIFeedbackPresetConfig,
            reporter: UIFeedbackOverlayInfoReporter
        ) {
            presetDefinitionConfig.attributes?.forEach { attr ->
                var found = false
                presetConfig.presetAttributes?.forEach { presetAttr ->
                    if (attr.name == presetAttr.attributeName) {
                        found = true
                        parentPreset.presetAttributes?.forEach { presetParentAttr ->
                            if (presetAttr.attributeValue == "$${presetParentAttr.attributeName}") {
                                presetAttr.attributeValue = presetParentAttr.attributeValue
                            }
                        }
                    }
                }

                if (!found) {
                    reporter.reportMessage(
                        UIFeedbackOverlayInfoEntry(
                            level = UIFeedbackOverlayInfoEntry.Level.Error,
                            message = buildString {
                                append("Preset attribute ${attr.name} not present for preset ${presetDefinitionConfig.name}.")
                            }
                        )
                    )
                }
            }
        }

        /**
         * Builds the JSON content of one definition, fills in its attribute placeholders and
         * merges the result into json, the object that listed the preset. Nested presets are
         * merged first and the definition's own content second, so for plain keys the definition's
         * values overwrite those from nested presets, while arrays from both are kept.
         */
        private fun mergePresetContent(
            presetDefinitionConfig: UIFeedbackPresetDefinitionConfig,
            presetConfig: UIFeedbackPresetConfig,
            json: JSONObject,
            referenceStack: ArrayDeque<UIFeedbackPresetConfig>,
            reporter: UIFeedbackOverlayInfoReporter
        ) {

            // Nested presets inside the definition are resolved first, with this preset as their
            // parent so that "$" references can be resolved against it. Their result alone is
            // merged into json, before this definition's own content.
            if (
                presetDefinitionConfig.presetContent.presets?.isEmpty() == false
            ) {
                // Only the presets list of the content is kept, wrapped in a fresh object, so
                // resolvePresets expands it there and the expanded keys can be merged without
                // bringing along the rest of the content.
                JSONObject().put("presets", JSONObject(
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackPresetContentConfig::class.java).toJson(
                        presetDefinitionConfig.presetContent
                    )
                ).get("presets")).also { presetsSubtreeJson ->
                    resolvePresets(
                        presetsSubtreeJson, presetConfig, referenceStack, reporter
                    )
                    // mergeJsonObjects copies from its first argument into its second, so the
                    // expanded temporary object ends up in json.
                    mergeJsonObjects(presetsSubtreeJson, json)
                }
            }

            // Each type serializes a different part of the content and expands any presets inside
            // it with this preset as parent; attribute substitution comes after, on the expanded
            // result.
            val presetJson = when (presetDefinitionConfig.type) {
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                    presetDefinitionConfig.presetContent.overlay.let { overlayConfig ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).toJson(overlayConfig)).also { jsonObject ->
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    level = UIFeedbackOverlayInfoEntry.Level.Info,
                                    message = "Merging overlay content from preset ${presetDefinitionConfig.name}."
                                )
                            )
                            resolvePresets(jsonObject, presetConfig, referenceStack, reporter)
                        }
                    }

                }

                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                    presetDefinitionConfig.presetContent.trigger.let { triggerConfig ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).toJson(triggerConfig)).also { jsonObject ->
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    level = UIFeedbackOverlayInfoEntry.Level.Info,
                                    message = "Merging trigger content from preset ${presetDefinitionConfig.name}."
                                )
                            )
                            resolvePresets(jsonObject, presetConfig, referenceStack, reporter)
                        }
                    }
                }

                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT -> {
                    presetDefinitionConfig.presetContent.element.let { element ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(element)).also { jsonObject ->
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    level = UIFeedbackOverlayInfoEntry.Level.Info,
                                    message = "Merging element content from preset ${presetDefinitionConfig.name}."
                                )
                            )
                            resolvePresets(jsonObject, presetConfig, referenceStack, reporter)
                        }
                    }
                }

                // A PRESET definition becomes an object holding only an elements array built from
                // the definition's element list; an absent list gives an empty array.
                UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                    JSONObject().also { jsonObject ->
                        jsonObject.put(
                            "elements",
                            JSONArray().apply {
                                presetDefinitionConfig.presetContent.elements?.forEach { element ->
                                    put(
                                        JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(element)).also { elementJsonObject ->
                                            reporter.reportMessage(
                                                UIFeedbackOverlayInfoEntry(
                                                    level = UIFeedbackOverlayInfoEntry.Level.Info,
                                                    message = "Merging ${element.id ?: ""} element content from preset ${presetDefinitionConfig.name}."
                                                )
                                            )
                                            resolvePresets(elementJsonObject, presetConfig, referenceStack, reporter)
                                        }
                                    )
                                }
                            }
                        )
                    }
                }
            }

            /* apply preset attributes */
            presetDefinitionConfig.attributes?.forEach { attr ->
                var found = false
                // Substitution runs over the whole expanded presetJson, so "$" placeholders
                // brought in by nested presets are filled as well, as long as they name an
                // attribute of this definition.
                presetConfig.presetAttributes?.forEach { presetAttr ->
                    if (attr.name == presetAttr.attributeName) {
                        found = true
                        // Example: with attribute name tint and elementName color, a pair "color":
                        // "$tint" anywhere in presetJson gets the supplied value; a color key
                        // holding any other value is left alone.
                        substituteAttributeValue(presetJson, attr, presetAttr.attributeValue)
                    }
                }
                // Reported once for each missing attribute; its placeholders stay unreplaced in
                // the merged content.
                if (!found) {
                    reporter.reportMessage(
                        UIFeedbackOverlayInfoEntry(
                            level = UIFeedbackOverlayInfoEntry.Level.Error,
                            message = buildString {
                                append("Preset attribute ${attr.name} not present for preset ${presetDefinitionConfig.name}.")
                            }
                        )
                    )
                }
            }

            // Each branch parses presetJson into its typed config and serializes it again before
            // merging, so what is merged is what that config holds after parsing; if parsing
            // returns null, nothing is merged.
            when (presetDefinitionConfig.type) {
                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_OVERLAY -> {
                    JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).fromJson(presetJson.toString())?.let { mergedOverlayConfig ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(OverlayConfig::class.java).toJson(mergedOverlayConfig)).also { jsonObject ->
                            mergeJsonObjects(jsonObject, json)
                        }
                    }
                }

                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT_TRIGGER -> {
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).fromJson(presetJson.toString())?.let { mergedTriggerConfig ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementTriggerConfig::class.java).toJson(mergedTriggerConfig)).also { jsonObject ->
                            mergeJsonObjects(jsonObject, json)
                        }
                    }
                }

                UIFeedbackPresetDefinitionConfig.Type.PRESET_ELEMENT -> {
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).fromJson(presetJson.toString())?.let { mergedTriggerConfig ->
                        JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(mergedTriggerConfig)).also { jsonObject ->
                            mergeJsonObjects(jsonObject, json)
                        }
                    }
                }

                UIFeedbackPresetDefinitionConfig.Type.PRESET -> {
                    // For PRESET the elements are appended, not merged key by key: when json has
                    // elements [e1] and the preset gives [p1, p2], the result is [e1, p1, p2], and
                    // without an existing array the preset's array is stored as is.
                    JsonPojoProviderImpl.moshi.adapter(UIFeedbackConfig::class.java).fromJson(presetJson.toString())?.let { mergedUIFeedbackConfig ->
                        JSONArray().also { mergedElementArray ->
                            mergedUIFeedbackConfig.elements?.forEach { elementConfig ->
                                mergedElementArray.put(JSONObject(JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java).toJson(elementConfig)))
                            }

                            json.optJSONArray("elements")?.let { elementArray ->
                                for (i in 0 until mergedElementArray.length()) {
                                    elementArray.put(mergedElementArray.getJSONObject(i))
                                }
                            } ?: json.put("elements", mergedElementArray)
                        }
                    }
                }
            }
        }

        /**
         * Copies every key of mainTree into subTree, which is edited in place. Arrays are appended
         * item by item to an array already under that key, or stored as a new array when there is
         * none; a non-array value under that key is replaced. Every other value, nested objects
         * included, overwrites what subTree held, with no deep merge. Example: mainTree
         * {"a":1,"l":[{x}]} into subTree {"a":0,"l":[{y}],"b":2} gives
         * {"a":1,"l":[{y},{x}],"b":2}.
         */
        private fun mergeJsonObjects(mainTree: JSONObject, subTree: JSONObject) {
            mainTree.keys().forEach { key ->
                if (mainTree.get(key) is JSONArray) {
                    val value = mainTree.get(key) as JSONArray
                    subTree.optJSONArray(key)?.let { jsonArray ->
                        for (i in 0 until value.length()) {
                            jsonArray.put(value.getJSONObject(i))
                        }
                    } ?: run {
                        // A new array is built instead of storing value itself, so later appends
                        // to subTree's array leave mainTree's array unchanged.
                        subTree.put(
                            key, JSONArray().apply {
                                for (i in 0 until value.length()) {
                                    put(value.getJSONObject(i))
                                }
                            }
                        )
                    }
                } else {
                    subTree.put(key, mainTree.get(key))
                }

            }
        }

        /**
         * Walks a JSON tree the same way resolvePresets does. For each value that is neither
         * object nor array, whose key equals the attribute's elementName and whose text is "$"
         * followed by the attribute name, it stores newValue as a string. Arrays are copied,
         * walked and put back, and their items are read as objects. The same instance is returned
         * after the in-place edits.
         */
        private fun substituteAttributeValue(any: Any, attribute: UIFeedbackPresetDefinitionAttributeConfig, newValue: String): Any {
            (any as? JSONObject)?.let { jsonObject ->
                jsonObject.keys().forEach { key ->
                    if (jsonObject.get(key) is JSONArray) {
                        val nestedArray = JSONArray(jsonObject.get(key).toString())
                        jsonObject.put(key, substituteAttributeValue(nestedArray, attribute, newValue))
                    } else if (jsonObject.get(key) is JSONObject) {
                        jsonObject.put(key, substituteAttributeValue(jsonObject.get(key), attribute, newValue))
                    } else if (key == attribute.elementName && jsonObject.optString(attribute.elementName) == "$${attribute.name}") {
                        jsonObject.put(attribute.elementName, newValue)
                    }
                }
            }

            (any as? JSONArray)?.let { jsonArray ->
                for (index in 0 until jsonArray.length()) {
                    jsonArray.put(index, substituteAttributeValue(jsonArray.getJSONObject(index), attribute, newValue))
                }
            }
            return any
        }
    }

}
