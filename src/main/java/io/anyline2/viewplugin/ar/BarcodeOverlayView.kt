/*
 * Manages the views and lifetime of one barcode's overlay. Construction calls create(), which asks
 * the listener for view holders, adds them to the layout and enters Alive. Each state change first
 * notifies onVisibilityStateChanged, then reschedules timers on the layout: Alive posts a dismiss,
 * Dismissing posts an expiry, and Expired removes the views. update() re-enters Alive, so an
 * overlay that keeps being updated never reaches Dismissing.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.view.UIFeedbackOverlayContainerView

class BarcodeOverlayView(
    visibleBarcode: VisibleBarcode,
    private val barcodeOverlayListener: BarcodeOverlayListener,
    private val layout: UIFeedbackOverlayContainerView,
    private val onVisibilityStateChanged: OnVisibilityStateChanged,
    private val dismissBeforeTimeoutMills: Long,
) : BaseOverlayView(visibleBarcode) {
    companion object {
        private val allowLazyPositioning = true

        val useMoveAnimation: Boolean get() = allowLazyPositioning
    }

    /**
     * Assigning also passes the new barcode to setVisibleOverlay before storing it.
     */
    var visibleBarcode: VisibleBarcode = visibleBarcode
        set(value) {
            setVisibleOverlay(value)
            field = value
        }

    private val dismissRunnable: Runnable = Runnable {
        applyVisibilityState(VisibilityState.Dismissing)
    }

    private val expireRunnable: Runnable = Runnable {
        applyVisibilityState(VisibilityState.Expired)
    }

    internal var overlayViewHolderList: List<OverlayViewHolder> = create(visibleBarcode)
        set(value) {
            // the backing field is still null while the initializer runs create()
            if (field != null) {
                remove()
            }
            field = value
        }

    enum class VisibilityState {
        Alive,
        Dismissing,
        Expired,
    }


    /**
     * With the default clearTimeoutMills of 1000 and a dismissBeforeTimeoutMills of 400,
     * Dismissing is posted 600 ms after Alive and Expired 400 ms after that, 1000 ms in total.
     */
    private fun applyVisibilityState(visibilityState: VisibilityState) = synchronized(overlayViewHolderList) {
        onVisibilityStateChanged.onVisibilityStateChanged(this, visibilityState)

        val callbackList = mutableListOf<Pair<Runnable, Long>>()

        when (visibilityState) {
            VisibilityState.Alive -> {
                val scheduleTime = barcodeOverlayListener.clearTimeoutMills - dismissBeforeTimeoutMills
                callbackList.add(dismissRunnable to scheduleTime)
            }
            VisibilityState.Dismissing -> {
                callbackList.add(expireRunnable to dismissBeforeTimeoutMills)
            }
            VisibilityState.Expired -> {
                remove()
            }
        }

        scheduleCallbacks(callbackList)
    }

    /**
     * Both runnables are cancelled before posting, so at most one of them stays pending; Expired
     * passes an empty list and therefore only cancels.
     */
    private fun scheduleCallbacks(callbackList: MutableList<Pair<Runnable, Long>>) {
        layout.removeCallbacks(dismissRunnable)
        layout.removeCallbacks(expireRunnable)
        callbackList.forEach { (callback, scheduleTime) ->
            layout.postDelayed(callback, scheduleTime)
        }
    }

    /** Adds all required views (UI part). */
    internal fun create(visibleBarcode: VisibleBarcode): List<OverlayViewHolder> {
        this.visibleBarcode = visibleBarcode
        overlayViewHolderList = barcodeOverlayListener.onCreate(this)
        overlayViewHolderList.forEach { holder ->
            holder.allowLazyPositioning = allowLazyPositioning
            layout.addOverlayViewHolder(visibleBarcode, holder = holder, animate = false)
        }
        applyVisibilityState(VisibilityState.Alive)
        return overlayViewHolderList
    }

    /** Updates views (UI part). */
    internal fun update(visibleBarcode: VisibleBarcode) = synchronized(overlayViewHolderList) {
        this.visibleBarcode = visibleBarcode
        barcodeOverlayListener.onUpdate(overlayViewHolderList, this)
        // When invalidated is set, the old views are dropped and rebuilt through onCreate, and the
        // flag is cleared.
        if (invalidated) {
            remove()
            invalidated = false
            create(visibleBarcode)
        }
        applyVisibilityState(VisibilityState.Alive)
    }

    /** Removes all views linked to this overlay. Be aware that this can cause problems if not done properly. */
    internal fun remove() = synchronized(overlayViewHolderList) {
        barcodeOverlayListener.onRemove(overlayViewHolderList, this)
        overlayViewHolderList.forEach { holder ->
            layout.removeOverlayViewHolder(holder)
            // Clearing view drops the holder's reference, so a later Dismissing fade finds nothing
            // to animate for it.
            holder.view = null
        }
    }

    /**
     * Example: with clearTimeoutMills 1000, a barcode last updated 1200 ms ago gives true, and one
     * updated 800 ms ago gives false.
     */
    override fun shouldBeRemoved(): Boolean {
        return (System.currentTimeMillis() - visibleBarcode.lastUpdatedMillis) > barcodeOverlayListener.clearTimeoutMills
    }

    fun interface OnVisibilityStateChanged {
        fun onVisibilityStateChanged(
            barcodeOverlayView: BarcodeOverlayView,
            visibilityState: VisibilityState
        )
    }
}
