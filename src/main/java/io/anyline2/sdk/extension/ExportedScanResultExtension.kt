/*
 * Converts an ExportedScanResult to and from JSONObject through a Moshi adapter, and deletes the
 * image files it records as saved. Each file path is saved.path joined directly to a stored name,
 * with no separator added between them.
 */
package io.anyline2.sdk.extension

import com.squareup.moshi.JsonAdapter

import io.anyline.plugin.result.ExportedScanResult
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup

import java.io.File

import org.jetbrains.annotations.ApiStatus
import org.json.JSONObject

@ApiStatus.Experimental
fun getExportedScanResultFromJsonObject(jsonConfig: JSONObject): ExportedScanResult? {
    val jsonAdapter: JsonAdapter<ExportedScanResult> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResult::class.java)
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun ExportedScanResult.toJsonObject(): JSONObject {
    val jsonAdapter: JsonAdapter<ExportedScanResult> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ExportedScanResult::class.java)
    val jsonString = jsonAdapter.toJson(this)
    return JSONObject(jsonString)
}

fun ExportedScanResult.deleteFiles(): Boolean {
    // Returns false without touching the disk if nothing was saved or no image names were
    // recorded.
    val saved = imageContainer.saved ?: return false

    val images = saved.images ?: return false
    var allDeleted = File(saved.path + images.image).delete()

    // Deletion stops at the first failure. Once allDeleted is false, the cutout and face files are
    // left in place, so true means every named file was deleted.
    images.cutoutImage?.let { cutoutPath ->
        if (allDeleted) {
            val cutoutFile = File(saved.path + cutoutPath)
            allDeleted = cutoutFile.delete()
        }
    }

    images.faceImage?.let { facePath ->
        if (allDeleted) {
            val faceFile = File(saved.path + facePath)
            allDeleted = faceFile.delete()
        }
    }

    return allDeleted
}
