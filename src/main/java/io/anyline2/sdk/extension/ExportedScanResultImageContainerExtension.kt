/*
 * Converts an ExportedScanResultImageContainer to and from JSONObject. The Moshi adapter from
 * JsonAdapterLookup writes the object to a JSON string that JSONObject parses, and reading goes
 * the other way.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter

import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup

import org.json.JSONObject

fun getExportedScanResultImageContainerFromJsonObject(jsonConfig: JSONObject): ExportedScanResultImageContainer? {
    val jsonAdapter: JsonAdapter<ExportedScanResultImageContainer> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResultImageContainer::class.java)
    // Moshi's fromJson throws on JSON that does not fit the type, so it does not return null in
    // that case.
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun ExportedScanResultImageContainer.toJsonObject(): JSONObject {
    val jsonAdapter: JsonAdapter<ExportedScanResultImageContainer> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResultImageContainer::class.java)
    val jsonString = jsonAdapter.toJson(this)
    return JSONObject(jsonString)
}
