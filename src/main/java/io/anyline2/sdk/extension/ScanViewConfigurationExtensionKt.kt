/*
 * Reads flags out of a ScanViewConfiguration, treating any missing level as off, and serialises
 * the configuration to a JSONObject through JsonAdapterLookup.
 */
@file:JvmName("ScanViewConfigurationExtensionKt")

package io.anyline2.sdk.extension

import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.ViewPluginCompositeConfig
import io.anyline.plugin.config.ViewPluginConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

fun ScanViewConfiguration.toJsonObject(): JSONObject = JSONObject(
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ScanViewConfiguration::class.java).toJson(this)
)

/**
 * True only when every level down to fastProcessMode is present and fastProcessMode itself is
 * true.
 */
fun ScanViewConfiguration.isFastProcessModeEnabled() = viewPluginConfig
    ?.pluginConfig
    ?.barcodeConfig
    ?.fastProcessMode == true

/**
 * A single viewPluginConfig takes precedence over the composite's plugins; with neither, the list
 * is empty and the result is false.
 */
@JvmName("isFaceDetectionEnabled")
fun ScanViewConfiguration.isFaceDetectionEnabled(): Boolean = (viewPluginConfig?.let { listOf(it) }
    ?: viewPluginCompositeConfig?.viewPlugins
        ?.map { it.viewPluginConfig }
    ?: emptyList<ViewPluginConfig>())
    .any { it.pluginConfig?.isFaceDetectionEnabled == true }

/**
 * Both parallel modes count as parallel, while SEQUENTIAL or a missing composite config counts as
 * not parallel.
 */
@JvmName("isViewPluginCompositeParallel")
fun ScanViewConfiguration.isViewPluginCompositeParallel() = when (viewPluginCompositeConfig?.processingMode) {
    ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN,
    ViewPluginCompositeConfig.ProcessingMode.PARALLEL -> true
    ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL -> false
    null -> false
}
