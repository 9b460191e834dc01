/*
 * Builds the request objects and JSON that a legacy plugin layer hands to the wrapper session, and
 * turns exported scan results back into JSON strings. SDK initialization requests are serialized
 * straight to JSON. Scan start requests combine optional JSON strings from the caller with fixed
 * defaults for image saving, PNG at quality 100, and the clean strategy. Result conversion adds
 * saved image paths to each plugin result's JSON and returns one object or an array, depending on
 * the view plugin type. The object holds no state, and each public method is exposed to Java as a
 * static method.
 */
package io.anyline2.wrapper.legacy

import android.content.Context
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.plugin.result.PluginResult
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultExtraInfo
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationCacheConfig
import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseFail
import io.anyline2.sdk.extension.getScanViewInitializationParametersFromJsonObject
import io.anyline2.sdk.extension.toJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionScanResultCallbackConfigFromJsonObject
import io.anyline2.wrapper.extensions.toJsonObject
import org.json.JSONArray
import org.json.JSONObject

object LegacyPluginHelper {

    @JvmStatic
    fun getWrapperSessionSdkInitializationRequestJson(licenseKey: String, enableOfflineCache: Boolean, assetPathPrefix: String?): JSONObject {
        val wrapperSessionSdkInitializationCacheConfig = WrapperSessionSdkInitializationCacheConfig()
        wrapperSessionSdkInitializationCacheConfig.offlineLicenseCachingEnabled = enableOfflineCache
        val wrapperSessionSdkInitializationRequest = WrapperSessionSdkInitializationRequest()
        wrapperSessionSdkInitializationRequest.licenseKey = licenseKey
        wrapperSessionSdkInitializationRequest.cacheConfig = wrapperSessionSdkInitializationCacheConfig
        wrapperSessionSdkInitializationRequest.setAssetPathPrefix(assetPathPrefix)
        return wrapperSessionSdkInitializationRequest.toJsonObject()
    }

    @JvmStatic
    fun getDefaultScanResultImageContainer(context: Context, shouldReturnImages: Boolean): ExportedScanResultImageContainer {
        val exportedScanResultImageContainer = ExportedScanResultImageContainer()
        if (shouldReturnImages) {
            val exportedScanResultImageContainerSaved = ExportedScanResultImageContainerSaved()
            // Prefer external app storage, fall back to internal files dir
            val path = context.getExternalFilesDir(null)?.path ?: context.filesDir.path
            // The trailing slash matters because buildScanResultJson appends image file names
            // directly to this path, for example "<dir>/results/" plus "a.png" gives
            // "<dir>/results/a.png".
            exportedScanResultImageContainerSaved.setPath("$path/results/")
            exportedScanResultImageContainer.saved = exportedScanResultImageContainerSaved
        }
        return exportedScanResultImageContainer
    }

    @JvmStatic
    fun getDefaultScanResultImageParameters(): ExportedScanResultImageParameters {
        val exportedScanResultImageParameters = ExportedScanResultImageParameters()
        exportedScanResultImageParameters.format = ExportedScanResultImageParameters.ExportedScanResultImageFormat.PNG
        exportedScanResultImageParameters.quality = 100
        return exportedScanResultImageParameters
    }

    @JvmStatic
    fun getDefaultScanResultCleanStrategy(): WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig {
        return WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING
    }

    @JvmStatic
    fun getWrapperSessionScanStartRequest(context: Context, scanViewConfigContentString: String, scanViewInitializationParametersString: String?, scanViewConfigPath: String?,
                                          scanResultCallbackConfigString: String? = null, shouldReturnImages: Boolean = true): WrapperSessionScanStartRequest {
        val scanViewInitializationParameters =
            if (scanViewInitializationParametersString != null) getScanViewInitializationParametersFromJsonObject(
                context, JSONObject(scanViewInitializationParametersString)
            ) else null
        val wrapperSessionScanResultCallbackConfig =
            if (scanResultCallbackConfigString != null) getWrapperSessionScanResultCallbackConfigFromJsonObject(
                JSONObject(scanResultCallbackConfigString)
            ) else null
        val exportedScanResultImageContainer = getDefaultScanResultImageContainer(context, shouldReturnImages)
        val exportedScanResultImageParameters = getDefaultScanResultImageParameters()
        val wrapperSessionScanResultCleanStrategyConfig = getDefaultScanResultCleanStrategy()
        // The result config bundles the image container, the image parameters and the clean
        // strategy, plus the optional callback config, which may be null.
        val wrapperSessionScanResultConfig = WrapperSessionScanResultConfig()
        wrapperSessionScanResultConfig.imageContainer = exportedScanResultImageContainer
        wrapperSessionScanResultConfig.imageParameters = exportedScanResultImageParameters
        wrapperSessionScanResultConfig.cleanStrategy = wrapperSessionScanResultCleanStrategyConfig
        wrapperSessionScanResultConfig.setCallbackConfig(wrapperSessionScanResultCallbackConfig)
        val wrapperSessionScanStartRequest = WrapperSessionScanStartRequest()
        wrapperSessionScanStartRequest.scanViewConfigContentString = scanViewConfigContentString
        wrapperSessionScanStartRequest.scanResultConfig = wrapperSessionScanResultConfig
        wrapperSessionScanStartRequest.setScanViewInitializationParameters(scanViewInitializationParameters)
        wrapperSessionScanStartRequest.setScanViewConfigPath(scanViewConfigPath)
        return wrapperSessionScanStartRequest
    }

    @JvmStatic
    fun getScanResultsWithImagePath(exportedScanResults: List<ExportedScanResult>, viewPluginType: WrapperSessionScanResultExtraInfo.ViewPluginType): String {
        val result: String
        if (viewPluginType == WrapperSessionScanResultExtraInfo.ViewPluginType.VIEW_PLUGIN) {
            result = buildScanResultJson(exportedScanResults.first()).toString()
        } else {
            val jsonArray = JSONArray()
            for (exportedScanResult in exportedScanResults) {
                jsonArray.put(buildScanResultJson(exportedScanResult))
            }
            result = jsonArray.toString()
        }
        return result
    }

    @JvmStatic
    private fun buildScanResultJson(result: ExportedScanResult): JSONObject {
        val pluginResult: PluginResult = result.pluginResult
        val jsonObj: JSONObject = pluginResult.toJsonObject()

        val savedContainer: ExportedScanResultImageContainerSaved? = result.imageContainer.getSaved()
        if (savedContainer != null) {
            // fullImagePath comes from the full image name and imagePath from the cutout image
            // name, both prefixed with the saved folder path.
            val fullImagePath: String = savedContainer.path + savedContainer.images.image
            val imagePath: String = savedContainer.path + savedContainer.images.cutoutImage
            jsonObj.put("fullImagePath", fullImagePath)
            jsonObj.put("imagePath", imagePath)
        }
        return jsonObj
    }

    @JvmStatic
    fun getWrapperSessionUCRReportRequest(blobKey: String, correctedResult: String): WrapperSessionUCRReportRequest {
        val wrapperSessionUCRReportRequest = WrapperSessionUCRReportRequest()
        wrapperSessionUCRReportRequest.blobKey = blobKey
        wrapperSessionUCRReportRequest.correctedResult = correctedResult
        return wrapperSessionUCRReportRequest
    }

    @JvmStatic
    fun getWrapperSessionUCRReportResponseFailMessage(wrapperSessionUCRReportResponseFail: WrapperSessionUCRReportResponseFail): String {
        // responseErrorMessage is preferred, and lastError is used only when responseErrorMessage
        // is null.
        return wrapperSessionUCRReportResponseFail.responseErrorMessage ?: wrapperSessionUCRReportResponseFail.lastError
    }
}
