/*
 * Holds a scan's image together with its JSON result. The JSON is parsed once at construction, and
 * the id fields are read from it. The plugin result is rebuilt from the JSON on every read, and
 * the cutout is cropped from the image using that result's cropRect the first time it is read.
 * Corrections are reported by blobKey, and results convert to and from ExportedScanResult, with
 * images either saved to a folder or base64 encoded.
 */
package io.anyline2

import android.graphics.BitmapFactory
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageContainerEncoded
import io.anyline.plugin.result.ExportedScanResultImageContainerSaved
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.plugin.result.PluginResult
import io.anyline2.image.AnylineImage
import io.anyline2.sdk.extension.convertToExportedScanResult
import io.anyline2.sdk.extension.fromBase64StringToBitmap
import io.anyline2.sdk.extension.getPluginResultFromJsonObject
import io.anyline2.sdk.extension.toJsonObject
import org.jetbrains.annotations.ApiStatus
import org.json.JSONObject
import java.io.File
import java.io.IOException

class ScanResult(
    val image: AnylineImage,
    resultJson: String) {

    /**
     * All other fields and properties read from this parsed object rather than from the raw
     * string.
     */
    val result: JSONObject = JsonParser.getInstance().createJSONFromString(resultJson)

    /**
     * optString gives an empty string when the key is absent, so this is never null.
     */
    val pluginId: String = result.optString("pluginID")

    /**
     * Empty when absent; this is the key that reportCorrectedResult sends with a correction.
     */
    val blobKey: String = result.optString("blobKey")

    /**
     * Rebuilt from the JSON on each access and not cached; throws when the JSON yields no
     * PluginResult.
     */
    val pluginResult: PluginResult
        get() {
            return getPluginResultFromJsonObject(result) ?: throw Exception("pluginResult is null")
        }

    /**
     * The crop runs only when cutoutImage is first read, and that image is then reused; an
     * exception from pluginResult surfaces at that read.
     */
    private val cutoutImageLazy = lazy {
        image.crop(pluginResult.cropRect)
    }

    val cutoutImage : AnylineImage
        get() {
            return cutoutImageLazy.value
        }

    /**
     * Stays null unless set, as fromExportedScanResult does when the export carries a face image.
     */
    var faceImage: AnylineImage? = null

    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun reportCorrectedResult(correctedResult: String, apiKey: String? = null): String {
        return reportCorrectedResultFromBlobKey(
            blobKey = blobKey,
            correctedResult = correctedResult,
            apiKey = apiKey)
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        @Throws(IllegalArgumentException::class)
        fun reportCorrectedResultFromBlobKey(blobKey: String, correctedResult: String, apiKey: String? = null): String {
            // The corrected text is sent under the single extras key "result".
            val extras = HashMap<String, String>()
            extras["result"] = correctedResult
            return CorrectedResultReporting.Factory
                .getInstance()
                .reportCorrectedResult(blobKey, extras, apiKey)
        }

        @JvmStatic
        @ApiStatus.Experimental
        @Throws(IllegalArgumentException::class, IOException::class)
        fun fromExportedScanResult(exportedScanResult: ExportedScanResult): ScanResult {
            // Saved images take precedence, so the encoded branch is reached only without them.
            // File paths are built by plain concatenation, for example "/data/out/" plus
            // "img.jpg", so the saved path must end with a separator.
            exportedScanResult.imageContainer.saved?.also {
                it.images?.also { images ->
                    return ScanResult(
                        image = AnylineImage(BitmapFactory.decodeFile(it.path + images.image)),
                        resultJson = exportedScanResult.pluginResult
                            .toJsonObject()
                            .toString()
                    ).also { scanResult ->
                        images.faceImage?.also { faceImage ->
                            scanResult.faceImage = AnylineImage(BitmapFactory.decodeFile(it.path + faceImage))
                        }
                    }
                }
            }
            // Bitmaps here are decoded from base64 strings instead of read from files.
            exportedScanResult.imageContainer.encoded?.also {
                it.images?.also { images ->
                    return ScanResult(
                        image = AnylineImage(fromBase64StringToBitmap(images.image)),
                        resultJson = exportedScanResult.pluginResult
                            .toJsonObject()
                            .toString()
                    ).also { scanResult ->
                        images.faceImage?.also { faceImage ->
                            scanResult.faceImage = AnylineImage(fromBase64StringToBitmap(faceImage))
                        }
                    }
                }
            }

            // Thrown when neither container holds images.
            throw IllegalArgumentException()
        }

    }

    /**
     * Get the result encoded as [ExportedScanResult]. All images will be saved on disk in the specified [saveToFolder].
     * Uses [ScanResult.convertToExportedScanResult].
     *
     * @param saveToFolder the folder where the result images should be persisted
     * @param imageParameters allows to parameterize the image compression of the converted images.
     *
     * @return the [ExportedScanResult]
     */
    @ApiStatus.Experimental
    @Throws(IOException::class)
    fun toExportedScanResultWithSavedImages(
        saveToFolder: File,
        imageParameters: ExportedScanResultImageParameters = ExportedScanResultImageParameters(),
    ) : ExportedScanResult {
        // A folder's absolutePath has no trailing slash, so "/data/out" becomes "/data/out/",
        // which matches the concatenation in fromExportedScanResult.
        return convertToExportedScanResult(
            imageContainer = ExportedScanResultImageContainer().also {
                it.saved = ExportedScanResultImageContainerSaved().also { containerSaved ->
                    // we need to make sure that the given path really ends with '/'
                    containerSaved.path = saveToFolder.absolutePath + "/"
                }
            },
            imageParameters = imageParameters)
    }

    /**
     * Get the result encoded as [ExportedScanResult]. All images will be base64 encoded.
     * Uses [ScanResult.convertToExportedScanResult].
     *
     * @param imageParameters allows to parameterize the image compression of the converted images.
     *
     * @return the [ExportedScanResult]
     */
    @ApiStatus.Experimental
    fun toExportedScanResultWithBase64EncodedImages(
        imageParameters: ExportedScanResultImageParameters = ExportedScanResultImageParameters(),
    ) : ExportedScanResult {
        // Only the encoded container is set, so the conversion embeds images as base64 instead of
        // writing files.
        return convertToExportedScanResult(
            imageContainer = ExportedScanResultImageContainer().also {
                it.encoded = ExportedScanResultImageContainerEncoded()
            },
            imageParameters = imageParameters)
    }


}
