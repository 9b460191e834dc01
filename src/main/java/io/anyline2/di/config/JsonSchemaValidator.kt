/*
 * Checks a JSON object against one of several named schema files by handing its text to a native
 * validator. Each nested object fixes the schema file name. validate first calls
 * AnylineSdk.makeAssetFilesAvailable, then points the validator at the schema directory under the
 * app's files folder and turns its outcome into a succeeded or failed result.
 */
package io.anyline2.di.config

import android.content.Context
import io.anyline2.AnylineSdk
import io.anyline2.core.JsonValidator
import org.json.JSONObject

sealed class JsonSchemaValidator(val fileName: String) {

    object SdkConfig : JsonSchemaValidator(fileName = "sdk_config.schema.json")
    object PluginConfig : JsonSchemaValidator(fileName = "plugin_config.schema.json")
    object ResultConfig : JsonSchemaValidator(fileName = "plugin_result.schema.json")
    object UIFeedbackConfig : JsonSchemaValidator(fileName = "uifeedback_config.schema.json")
    object ScanViewInitializationParameters : JsonSchemaValidator(fileName = "scanview_initialization_parameters.schema.json")

    sealed class JsonSchemaValidationResult {
        object ValidationSucceeded : JsonSchemaValidationResult()
        data class ValidationFailed(val message: String) : JsonSchemaValidationResult()
    }

    fun validate(context: Context, jsonObject: JSONObject): JsonSchemaValidationResult {
        AnylineSdk.makeAssetFilesAvailable(context)
        val anylineSchemaDir = context.filesDir.path + "/anyline/schemas/"
        val validationResult = JsonValidator.validate(jsonObject.toString(), anylineSchemaDir, fileName)
        return if (validationResult.success) {
            JsonSchemaValidationResult.ValidationSucceeded
        } else {
            JsonSchemaValidationResult.ValidationFailed(validationResult.error)
        }
    }

    companion object {
        /**
         * Runs when the class is first initialized, so the native library is loaded before any
         * validate call.
         */
        init {
            System.loadLibrary("anylineCore")
        }
    }
}
