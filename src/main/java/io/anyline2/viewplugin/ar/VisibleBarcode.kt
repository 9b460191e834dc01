package io.anyline2.viewplugin.ar

import android.graphics.Bitmap
import io.anyline.plugin.result.Barcode
import io.anyline.plugin.result.BarcodeResult
import io.anyline.plugin.result.CropRect
import io.anyline2.ScanResult
import io.anyline2.model.ALPoint
import io.anyline2.model.ALSquare

class VisibleBarcode(
    val value: String,
    val barcode: Barcode,
    coordinates: ALSquare,
    private val scanResult: ScanResult,
) :
    BaseVisibleOverlay(value, coordinates, OverlayReference.Image) {
    companion object {
        fun fromBarcodeResult(
            scanResult: ScanResult,
            barcodeResult: BarcodeResult,
        ): List<VisibleBarcode> {
            // Builds one overlay per barcode, with its corners taken from the flat coordinate
            // array as x, y pairs.
            val barcodes: MutableList<VisibleBarcode> = mutableListOf()
            for (barcode in barcodeResult.barcodes) {
                val points = listOf(ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0))
                // Pairs map to points 0 to 3, so more than eight coordinates would overflow the
                // four-point list.
                for (i in barcode.coordinates.indices step 2) {
                    points[i / 2].x = barcode.coordinates[i].toInt()
                    points[i / 2].y = barcode.coordinates[i + 1].toInt()
                }
                val poly =
                    ALSquare(points[0], points[1], points[3], points[2]).withOrderedCoordinates()
                barcodes.add(VisibleBarcode(barcode.value, barcode, poly, scanResult))
            }
            return barcodes
        }
    }

    val imageRect : CropRect
    init {
        imageRect = CropRect()
        imageRect.x = coordinates.outerRect.x
        imageRect.y = coordinates.outerRect.y
        imageRect.width = coordinates.outerRect.width
        imageRect.height = coordinates.outerRect.height
    }

    fun getBarcodeImage(): Bitmap? {
        // Cropping is attempted only for a non-negative origin and a positive size; otherwise null
        // is returned.
        if (imageRect.x.toInt() >= 0 && imageRect.y.toInt() >= 0 && imageRect.width.toInt() > 0 && imageRect.height.toInt() > 0) {
            return scanResult.image.crop(imageRect).bitmap
        }
        return null
    }

    /**
     * Each overlay deletes the core image of its scan result when collected, even though several
     * overlays can share one result.
     */
    protected fun finalize() {
        // Release cached image in Core
        scanResult.image.coreImage.delete()
    }

    /**
     * Compares only value and format, ignoring position, so the same barcode matches across
     * frames.
     */
    fun hasSameContent(other: VisibleBarcode): Boolean {
        return value == other.value && barcode.format == other.barcode.format
    }
}
