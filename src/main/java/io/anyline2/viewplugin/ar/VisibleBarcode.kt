/*
 * Turns each barcode in a scan result into an overlay anchored to image coordinates that can crop
 * its own picture from the scanned image. Overlays built from one result share a counter, and the
 * last one to be finalized deletes that result's core image. hasSameContent matches overlays by
 * value and format rather than by position.
 */
package io.anyline2.viewplugin.ar

import android.graphics.Bitmap
import io.anyline.plugin.result.Barcode
import io.anyline.plugin.result.BarcodeResult
import io.anyline.plugin.result.CropRect
import io.anyline2.ScanResult
import io.anyline2.model.ALPoint
import io.anyline2.model.ALSquare
import java.util.concurrent.atomic.AtomicInteger

class VisibleBarcode(
    val value: String,
    val barcode: Barcode,
    coordinates: ALSquare,
    private val scanResult: ScanResult,
    private val overlaysSharingTheResult: AtomicInteger = AtomicInteger(1),
) :
    BaseVisibleOverlay(value, coordinates, OverlayReference.Image) {
    companion object {
        fun fromBarcodeResult(
            scanResult: ScanResult,
            barcodeResult: BarcodeResult,
        ): List<VisibleBarcode> {
            val barcodes: MutableList<VisibleBarcode> = mutableListOf()
            // Starts at the number of barcodes, one reference for each overlay built below;
            // finalize counts it down.
            val overlaysSharingTheResult = AtomicInteger(barcodeResult.barcodes.size)
            for (barcode in barcodeResult.barcodes) {
                val points = listOf(ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0), ALPoint(0, 0))
                // Coordinates are flat x, y pairs: [10, 20, 110, 20, 110, 60, 10, 60] fills the
                // points (10,20), (110,20), (110,60) and (10,60).
                for (i in barcode.coordinates.indices step 2) {
                    points[i / 2].x = barcode.coordinates[i].toInt()
                    points[i / 2].y = barcode.coordinates[i + 1].toInt()
                }
                val poly =
                    ALSquare(points[0], points[1], points[3], points[2]).withOrderedCoordinates()
                barcodes.add(VisibleBarcode(barcode.value, barcode, poly, scanResult, overlaysSharingTheResult))
            }
            return barcodes
        }
    }

    val imageRect : CropRect
    init {
        // Copy of the polygon's bounding rectangle, used as the crop region by getBarcodeImage.
        imageRect = CropRect()
        imageRect.x = coordinates.outerRect.x
        imageRect.y = coordinates.outerRect.y
        imageRect.width = coordinates.outerRect.width
        imageRect.height = coordinates.outerRect.height
    }

    fun getBarcodeImage(): Bitmap? {
        // Crops only for a rectangle with a non-negative origin and a positive size; anything else
        // returns null without touching the image.
        if (imageRect.x.toInt() >= 0 && imageRect.y.toInt() >= 0 && imageRect.width.toInt() > 0 && imageRect.height.toInt() > 0) {
            return scanResult.image.crop(imageRect).bitmap
        }
        return null
    }

    /**
     * Several overlays can share one scan result; the last of them to be collected deletes its
     * core image.
     */
    protected fun finalize() {
        // Release cached image in Core
        if (overlaysSharingTheResult.decrementAndGet() == 0) {
            scanResult.image.coreImage.delete()
        }
    }

    fun hasSameContent(other: VisibleBarcode): Boolean {
        // Position is ignored, so two overlays at different places with equal value and format
        // count as the same.
        return value == other.value && barcode.format == other.barcode.format
    }
}
