/*
 * Turns a ScanResult into an ExportedScanResult and can write its image, cutout image and face
 * image to files, embed them as Base64 text, or do both. The image container and parameters are
 * first rebuilt from their JSON form. Then the saved and encoded sections are each handled if
 * present, and both use the same compress format and quality. A separate helper decodes Base64
 * text back into a Bitmap.
 */
package io.anyline2.sdk.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.plugin.result.ExportedScanResultImages
import io.anyline2.ScanResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

fun ScanResult.convertToExportedScanResult(
    imageContainer: ExportedScanResultImageContainer,
    imageParameters: ExportedScanResultImageParameters
): ExportedScanResult {
    val exportedScanResult = ExportedScanResult()
    exportedScanResult.pluginResult = pluginResult
    // Each is rebuilt from its own JSON form by the matching extension helpers, and the saved and
    // encoded checks below read these rebuilt objects.
    exportedScanResult.imageContainer = getExportedScanResultImageContainerFromJsonObject(imageContainer.toJsonObject())
    exportedScanResult.imageParameters = getExportedScanResultImageParametersFromJsonObject(imageParameters.toJsonObject())

    exportedScanResult.imageContainer.saved?.let { saved ->
        val images = ExportedScanResultImages()
        // timestamp plus file extension, shared by all files of this result
        val fileSuffix = "${System.currentTimeMillis()}${exportedScanResult.imageParameters.fileExtension}"

        val imageFileName = "image$fileSuffix"
        // The path is joined to the name with no separator added, so saved.path needs a trailing
        // one: path "/out/" with suffix "123.png" gives "/out/image123.png", while "/out" gives
        // "/outimage123.png".
        val imageFile = File("${saved.path}$imageFileName")
        writeBitmap(
            imageFile,
            image.bitmap,
            exportedScanResult.imageParameters.bitmapCompressFormat,
            exportedScanResult.imageParameters.quality.toInt()
        )
        // Only the file name is recorded, not the full path.
        images.image = imageFileName

        val cutoutImageFileName = "cutoutImage$fileSuffix"
        val cutoutImageFile = File("${saved.path}$cutoutImageFileName")
        writeBitmap(
            cutoutImageFile,
            cutoutImage.bitmap,
            exportedScanResult.imageParameters.bitmapCompressFormat,
            exportedScanResult.imageParameters.quality.toInt()
        )
        images.cutoutImage = cutoutImageFileName

        // The face image is optional, so when the result has none, no face file is written and no
        // faceImage entry is set.
        faceImage?.let {
            val faceImageFileName = "faceImage$fileSuffix"
            val faceImageFile = File("${saved.path}$faceImageFileName")
            writeBitmap(
                faceImageFile,
                it.bitmap,
                exportedScanResult.imageParameters.bitmapCompressFormat,
                exportedScanResult.imageParameters.quality.toInt()
            )
            images.faceImage = faceImageFileName
        }
        saved.images = images
    }

    // This runs independently of the saved branch, so when both are set each bitmap is compressed
    // twice, once for each output.
    exportedScanResult.imageContainer.encoded?.let { encoded ->
        val images = ExportedScanResultImages()

        val imageStream = ByteArrayOutputStream()
        image.bitmap.compress(
            exportedScanResult.imageParameters.bitmapCompressFormat,
            exportedScanResult.imageParameters.quality.toInt(),
            imageStream
        )
        // Base64.DEFAULT inserts line breaks into long output, and fromBase64StringToBitmap
        // decodes with the same flag.
        images.image = Base64.encodeToString(imageStream.toByteArray(), Base64.DEFAULT)

        val cutoutImageStream = ByteArrayOutputStream()
        cutoutImage.bitmap.compress(
            exportedScanResult.imageParameters.bitmapCompressFormat,
            exportedScanResult.imageParameters.quality.toInt(),
            cutoutImageStream
        )
        images.cutoutImage = Base64.encodeToString(cutoutImageStream.toByteArray(), Base64.DEFAULT)

        faceImage?.let {
            val faceImageStream = ByteArrayOutputStream()
            it.bitmap.compress(
                exportedScanResult.imageParameters.bitmapCompressFormat,
                exportedScanResult.imageParameters.quality.toInt(),
                faceImageStream
            )
            images.faceImage = Base64.encodeToString(faceImageStream.toByteArray(), Base64.DEFAULT)
        }
        encoded.images = images
    }

    return exportedScanResult
}

fun fromBase64StringToBitmap(base64Str: String): Bitmap {
    // Base64.decode throws IllegalArgumentException on malformed input.
    val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}

private fun writeBitmap(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    // use closes the stream even if compress throws, and FileOutputStream replaces any existing
    // file of that name.
    FileOutputStream(file).use { stream ->
        bitmap.compress(format, quality, stream)
        stream.flush()
    }
}
