/*
 * Converts ExportedScanResultImageParameters to and from JSONObject through a Moshi adapter, and
 * maps the image format to an Android Bitmap compression format and a matching file extension.
 * Both mappings treat a missing format as PNG, so the encoding and the file name agree even when
 * no format is set.
 */
package io.anyline2.sdk.extension

import android.graphics.Bitmap

import com.squareup.moshi.JsonAdapter

import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup

import org.json.JSONObject

fun getExportedScanResultImageParametersFromJsonObject(jsonConfig: JSONObject): ExportedScanResultImageParameters? {
    val jsonAdapter: JsonAdapter<ExportedScanResultImageParameters> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResultImageParameters::class.java)
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun ExportedScanResultImageParameters.toJsonObject(): JSONObject {
    val jsonAdapter: JsonAdapter<ExportedScanResultImageParameters> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResultImageParameters::class.java)
    val jsonString = jsonAdapter.toJson(this)
    return JSONObject(jsonString)
}

val ExportedScanResultImageParameters.bitmapCompressFormat: Bitmap.CompressFormat get() {
    // The elvis leaves the getter early when format is null. The when has no else branch, so every
    // format constant needs its own branch, and a new format needs one here and one in
    // fileExtension.
    return when (format ?: return Bitmap.CompressFormat.PNG) {
        ExportedScanResultImageParameters.ExportedScanResultImageFormat.PNG -> Bitmap.CompressFormat.PNG
        ExportedScanResultImageParameters.ExportedScanResultImageFormat.JPG -> Bitmap.CompressFormat.JPEG
    }
}

val ExportedScanResultImageParameters.fileExtension: String get() {
    // Must stay paired with bitmapCompressFormat. JPG gives ".jpg" to match JPEG compression.
    return when (format ?: return ".png") {
        ExportedScanResultImageParameters.ExportedScanResultImageFormat.PNG -> ".png"
        ExportedScanResultImageParameters.ExportedScanResultImageFormat.JPG -> ".jpg"
    }
}
