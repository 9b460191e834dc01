/*
 * Lets callers supply the views of each barcode overlay and react when those views are refreshed
 * or removed.
 */
package io.anyline2.viewplugin.ar

import androidx.annotation.IntRange

interface BarcodeOverlayListener {
    fun onCreate(barcodeOverlayView: BarcodeOverlayView): List<OverlayViewHolder>

    fun onUpdate(
        viewHolders: List<OverlayViewHolder>,
        barcodeOverlayView: BarcodeOverlayView
    ) {}

    fun onRemove(
        viewHolders: List<OverlayViewHolder>,
        barcodeOverlayView: BarcodeOverlayView
    ) {}

    /**
     * Idle time in milliseconds before an overlay is cleared; the default is 1000.
     */
    @get:IntRange(from = 500, to = 5000)
    val clearTimeoutMills: Long
        get() = 1000
}
