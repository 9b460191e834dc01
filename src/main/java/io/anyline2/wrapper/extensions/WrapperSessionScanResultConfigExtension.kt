package io.anyline2.wrapper.extensions

import android.content.Context
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

/** Parses a [JSONObject] into a [WrapperSessionScanResultConfig] using moshi. */
fun getWrapperSessionScanResultConfigFromJsonObject(jsonConfig: JSONObject): WrapperSessionScanResultConfig? {
    // Same string round-trip as the other wrapper configs; malformed content makes the adapter
    // throw.
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultConfig::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/** Serializes this [WrapperSessionScanResultConfig] into a [JSONObject] using moshi. */
fun WrapperSessionScanResultConfig.toJsonObject(): JSONObject {
    val adapter = JsonPojoProviderImpl.moshi.adapter(WrapperSessionScanResultConfig::class.java)
    // JSONObject parsing of the moshi output fails unless it serializes as an object.
    return JSONObject(adapter.toJson(this))
}

/**
 * Returns this config's image container if present, otherwise a default saved-to-disk container
 * rooted at the external app-specific files dir (or the internal files dir as fallback).
 */
fun WrapperSessionScanResultConfig.getExportedScanResultImageContainerOrDefault(context: Context): ExportedScanResultImageContainer {
    // The default is built anew on each call, so changing it does not alter this config's
    // imageContainer.
    return this.imageContainer ?: ExportedScanResultImageContainer().apply {
        saved = ExportedScanResultImageContainerSaved().apply {
            // External files dir is null when shared storage is unavailable, so the internal dir
            // is used; for example "<files>/results/" keeps its trailing slash.
            path = "${context.getExternalFilesDir(null)?.path ?: context.filesDir.path}/results/"
        }
    }
}

/** Returns this config's image parameters if present, otherwise a default empty parameters object. */
fun WrapperSessionScanResultConfig.getExportedScanResultImageParametersOrDefault(): ExportedScanResultImageParameters {
    // Absent image parameters fall back to a freshly built default object.
    return this.imageParameters ?: ExportedScanResultImageParameters()
}

/** Returns this config's clean strategy if present, otherwise CLEAN_FOLDER_ON_START_SCANNING. */
fun WrapperSessionScanResultConfig.getCleanStrategyOrDefault(): WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig {
    // A missing clean strategy means the results folder is cleaned when scanning starts.
    return this.cleanStrategy
        ?: WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING
}
