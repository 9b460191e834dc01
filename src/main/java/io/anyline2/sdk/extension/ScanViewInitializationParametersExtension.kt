/*
 * Converts ScanViewInitializationParameters to and from org.json objects through the
 * JsonPojoProviderImpl adapter and checks them against a schema. Parsing turns the JSON into an
 * object first, then validate serializes that object again and hands it to JsonSchemaValidator.
 */
package io.anyline2.sdk.extension

import android.content.Context
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.config.JsonSchemaValidator
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

/**
 * Serializes through the adapter to a string, then parses that string into a new JSONObject.
 */
fun ScanViewInitializationParameters.toJsonObject(): JSONObject {
    val jsonAdapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        ScanViewInitializationParameters::class.java)
    return JSONObject(jsonAdapter.toJson(this))
}

@Throws(Exception::class)
fun ScanViewInitializationParameters.validate(context: Context) {
    val json = this.toJsonObject()
    val validationResult =
        JsonSchemaValidator.ScanViewInitializationParameters.validate(context, json)

    // Only a ValidationFailed result throws; any other result returns normally.
    if (validationResult is JsonSchemaValidator.JsonSchemaValidationResult.ValidationFailed) {
        throw Exception(validationResult.message)
    }
}

/**
 * Throws NullPointerException if the adapter returns null. The schema checks the object after the
 * adapter has read it, not jsonConfig itself.
 */
@Throws(Exception::class)
fun getScanViewInitializationParametersFromJsonObject(
    context: Context,
    jsonConfig: JSONObject
): ScanViewInitializationParameters = JsonAdapterLookup.adapterFor(
    JsonPojoProviderImpl,
    ScanViewInitializationParameters::class.java).fromJson(jsonConfig.toString())!!
    .also { it.validate(context) }

/**
 * Returns a new instance with the class's own defaults on every call.
 */
fun provideDefaultScanViewInitializationParameters(): ScanViewInitializationParameters {
    return ScanViewInitializationParameters()
}
