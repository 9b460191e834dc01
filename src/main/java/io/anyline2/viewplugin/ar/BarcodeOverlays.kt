/*
 * Draws an overlay for each barcode found in scan results and removes overlays whose barcodes stop
 * being reported. postResult forwards results to the DrawMode only between start() and stop().
 * DrawView matches each visible barcode to an existing overlay with the same content, or creates a
 * new one. Meanwhile, a sweep runnable posted on the layout every 2000 ms removes overlays whose
 * barcode was not updated within the listener's timeout. Access to the shared overlay list is
 * synchronized on the list itself.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.ScanResult
import io.anyline2.model.ALPoint
import io.anyline2.view.UIFeedbackOverlayContainerView

class BarcodeOverlays(private var drawMode: DrawMode) {

    var isStarted = false
        private set


    fun postResult(scanResult: ScanResult) {
        if (isStarted) {
            drawMode.handleVisibleBarcodes(scanResult)
        }
    }

    /**
     * Starts the rendering of the barcode overlays
     */
    fun start() {
        // start the dismiss cycle
        if (!isStarted) {
            drawMode.layout.postDelayed(
                drawMode.forceRemoveExpiredViewsRunnable,
                2000L
            )
        }
        isStarted = true
    }

    /**
     * Stops the barcode overlay rendering and resets the overlay
     */
    fun stop() {
        // Only a started instance has a sweep pending and overlays to reset.
        if (isStarted) {
            drawMode.layout.removeCallbacks(drawMode.forceRemoveExpiredViewsRunnable)
            drawMode.resetOverlay()
        }
        isStarted = false
    }

    /**
     * The private constructor means only classes nested here, such as DrawView, can extend
     * DrawMode.
     */
    abstract class DrawMode private constructor(
        internal val layout: UIFeedbackOverlayContainerView,
    ) {
        protected val currentlyVisibleBarcodeList = mutableListOf<BarcodeOverlayView>()

        // method to remove timeouted views
        lateinit var forceRemoveExpiredViewsRunnable: Runnable

        init {
            // removes the views for once visible barcodes
            forceRemoveExpiredViewsRunnable = Runnable {
                synchronized(currentlyVisibleBarcodeList) {
                    currentlyVisibleBarcodeList.iterator().run {
                        while (hasNext()) {
                            // The overlay's views are removed first, then the iterator drops the
                            // overlay, so the list is never changed outside the iterator during
                            // the loop.
                            with(next()) {
                                if (shouldBeRemoved()) {
                                    remove()
                                    this@run.remove()
                                }
                            }
                        }
                    }
                }
                layout.postDelayed(
                    forceRemoveExpiredViewsRunnable,
                    2000L
                )
            }
        }

        abstract fun handleVisibleBarcodes(scanResult: ScanResult)
        abstract fun resetOverlay()

        fun getVisibleBarcodes(scanResult: ScanResult): List<VisibleBarcode> {
            val barcodeResult = scanResult.pluginResult.barcodeResult
            return VisibleBarcode.fromBarcodeResult(
                scanResult,
                barcodeResult
            )
        }

        class DrawView(
            layout: UIFeedbackOverlayContainerView,
            private val barcodeOverlayListener: BarcodeOverlayListener,
        ) : DrawMode(layout) {

            /**
             * Reacts to each overlay's timers. Dismissing fades its views out over 400 ms,
             * matching the 400 ms dismissBeforeTimeoutMills given below, and Expired drops the
             * overlay from the list.
             */
            private val visibilityStateListener = BarcodeOverlayView.OnVisibilityStateChanged { barcodeOverlayView, visibilityState ->
                when (visibilityState) {
                    BarcodeOverlayView.VisibilityState.Alive -> {
                        // nothing
                    }
                    BarcodeOverlayView.VisibilityState.Dismissing -> {
                        barcodeOverlayView.overlayViewHolderList.forEach { holder ->
                            holder.view?.let { layout.applyFadeAnimation(it, UIFeedbackOverlayContainerView.AnimationType.FadeOut, 400) }
                        }
                    }
                    BarcodeOverlayView.VisibilityState.Expired -> {
                        synchronized(currentlyVisibleBarcodeList) {
                            currentlyVisibleBarcodeList.remove(barcodeOverlayView)
                        }
                    }
                }
            }

            override fun handleVisibleBarcodes(scanResult: ScanResult) {
                val visibleBarcodes = getVisibleBarcodes(scanResult)

                synchronized(currentlyVisibleBarcodeList) {
                    // This copy holds the overlays not yet matched in this result; each match is
                    // removed from it, so two barcodes with the same content never share one
                    // overlay.
                    val availableOverlays = currentlyVisibleBarcodeList.toMutableList()
                    visibleBarcodes.forEach { visibleBarcode ->
                        // center point of the barcodes area
                        val pointA = ALPoint(visibleBarcode.coordinates.outerRect.centerX, visibleBarcode.coordinates.outerRect.centerY)

                        val sameContentOverlaysInStorage = availableOverlays.filter { it.visibleBarcode.hasSameContent(visibleBarcode) }
                        // Example: if same-content overlays are centered 10 and 50 units from this
                        // barcode's center, the one 10 units away is reused.
                        val closestView = sameContentOverlaysInStorage.minByOrNull {
                            val pointB = ALPoint(it.visibleBarcode.coordinates.outerRect.centerX, it.visibleBarcode.coordinates.outerRect.centerY)
                            pointA.getDistance(pointB)
                        }
                        if (closestView != null) {
                            closestView.update(visibleBarcode)
                            closestView.overlayViewHolderList.forEach { layout.requestOverlayViewPositioning(closestView, it) }
                            availableOverlays.remove(closestView)
                        } else {
                            val barcodeOverlayView = BarcodeOverlayView(
                                visibleBarcode = visibleBarcode,
                                barcodeOverlayListener = barcodeOverlayListener,
                                layout = layout,
                                onVisibilityStateChanged = visibilityStateListener,
                                dismissBeforeTimeoutMills = 400L
                            )
                            // New overlays enter Alive inside the constructor, so they are added
                            // to the list already shown and timed.
                            currentlyVisibleBarcodeList.add(barcodeOverlayView)
                        }
                    }
                }
            }

            override fun resetOverlay() {
                // Runs on the layout's queue and removes holders directly, so the listener's
                // onRemove is not called; the list is emptied afterwards.
                layout.post {
                    synchronized(currentlyVisibleBarcodeList) {
                        currentlyVisibleBarcodeList.forEach { barcodeOverlayView ->
                            barcodeOverlayView.overlayViewHolderList.forEach { holder ->
                                layout.removeOverlayViewHolder(holder)
                            }
                        }
                        currentlyVisibleBarcodeList.clear()
                    }
                }
            }
        }
    }
}
