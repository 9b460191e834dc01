package io.anyline2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import io.anyline2.model.ALGeometry
import io.anyline2.sdk.extension.outerColorWithAlphaInt
import io.anyline2.sdk.extension.useRippleAnimation
import io.anyline2.viewplugin.ar.CutoutMaskView
import io.anyline2.viewplugin.ar.CutoutOverlays
import io.anyline2.viewplugin.ar.CutoutRenderData
import io.anyline2.viewplugin.ar.CutoutView
import io.anyline2.viewplugin.ar.RippleAnimationController

/**
 * Overlay container that draws the cutout mask and hosts the views of all added cutouts.
 */
class CutoutOverlayContainerView(
    context: Context,
) : AnylineOverlayContainerView(context) {
    private val overlayEntries: MutableMap<CutoutOverlays, OverlayEntry> = mutableMapOf()

    private val cutoutMaskView: CutoutMaskView = CutoutMaskView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(scaledWidth, scaledHeight).apply {
            leftMargin = 0
            topMargin = 0
        }
        this@CutoutOverlayContainerView.addView(this)
    }

    /**
     * Watches Draw request for external draw
     */
    internal var visualFeedbackDrawWatcher: VisualFeedbackDrawWatcher? = null

    /**
     * Sizes and positions the cutout view to match the given cutout rect.
     */
    private fun layoutCutoutView(cutoutRect: RectF, cutoutView: CutoutView) {
        val layoutParams = FrameLayout.LayoutParams(cutoutRect.width().toInt(), cutoutRect.height().toInt()).apply {
            leftMargin = cutoutRect.left.toInt()
            topMargin = cutoutRect.top.toInt()
        }

        cutoutView.layoutParams = layoutParams

        // We call measure and then set the bounds directly to make the layout pass run
        // without a delay. This is important to ensure drawing on the canvas is possible
        // without delay directly afterwards.
        cutoutView.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY)
        // Setting the bounds directly gives the view its final size now, e.g. a rect from 10 to
        // 110 wide yields left 10 and right 110, without waiting for a layout pass.
        cutoutView.left = cutoutRect.left.toInt()
        cutoutView.top = cutoutRect.top.toInt()
        cutoutView.right = cutoutRect.left.toInt() + cutoutRect.width().toInt()
        cutoutView.bottom = cutoutRect.top.toInt() + cutoutRect.height().toInt()
    }

    private fun notifyCutoutOverlayChange(cutoutOverlay: CutoutOverlays, hasVisualFeedbackContent: Boolean) {
        // A redraw could be requested while a cutout view is not yet attached to the window
        // or has no width and height yet. Marking the entry with needsRedraw ensures the
        // cutout view is redrawn once it can be.
        overlayEntries[cutoutOverlay]?.apply {
            needsRedraw = true
            this.hasVisualFeedbackContent = hasVisualFeedbackContent
        }

        // Work on a snapshot of the current entries:
        val entries = HashMap(overlayEntries)

        // Draw all cutouts into the mask view:
        entries
            .filterKeys { it.cutoutConfig != null }
            .map {
                CutoutRenderData(
                    it.key.cutoutConfig!!,
                    RectF(it.key.cutoutRect),
                    it.value.rippleController
                )
            }.let {
                cutoutMaskView.requestRedraw(it)
            }

        // Request redraw on the views of all cutouts, after the mask has been drawn
        entries.values.forEach {
            // A view that is detached or has zero width and height keeps needsRedraw set, so a
            // later change redraws it once it can be drawn.
            if (it.needsRedraw && it.view.isAttachedToWindow && (it.view.height > 0 || it.view.width > 0)) {
                it.view.requestRedraw(it.hasVisualFeedbackContent)
                it.needsRedraw = false
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // cutoutMaskView needs to match parent
        cutoutMaskView.layout(0, 0, right, bottom)
    }

    /**
     * Applies the background color to the mask view and, if requested, keeps it as the default background.
     */
    fun applyBackground(backgroundColor: Int, applyAsDefaultBackground: Boolean = true) {
        // With applyAsDefaultBackground false, only the mask changes and backgroundColor keeps the
        // last default value.
        if (applyAsDefaultBackground) {
            this.backgroundColor = backgroundColor
        }
        cutoutMaskView.setBackgroundColor(backgroundColor)
    }

    var backgroundColor: Int = 0
        // return the background color which is currently applied.
        private set

    fun addCutoutOverlay(cutoutOverlay: CutoutOverlays, cutoutRect: RectF, view: CutoutView) {
        overlayEntries[cutoutOverlay] =
            OverlayEntry(
                view = view,
                rippleController = if (cutoutOverlay.scanFeedbackConfig.useRippleAnimation()) {
                    RippleAnimationController {
                        cutoutMaskView.invalidate() // request redraw on the cutout mask view
                    }.apply {
                        start()
                    }
                } else {
                    null
                },
            )

        // Layout the view to the given cutout rect to ensure it's in the same
        // position as the background cutout.
        layoutCutoutView(cutoutRect = cutoutRect, cutoutView = view)

        // Redraw right away if the view is attached, otherwise once it gets attached.
        if (ViewCompat.isAttachedToWindow(view)) {
            notifyCutoutOverlayChange(cutoutOverlay, hasVisualFeedbackContent = false)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself so the redraw request runs on the first attach
                    // only.
                    view.removeOnAttachStateChangeListener(this)

                    // If view is attached, request redraw:
                    notifyCutoutOverlayChange(cutoutOverlay, hasVisualFeedbackContent = false)
                }

                override fun onViewDetachedFromWindow(view: View) = Unit
            })
        }
        // The mask takes the outer color of this cutout, so with several cutouts the last one
        // added decides the color.
        view.cutoutConfig?.run {
            applyBackground(
                backgroundColor = outerColorWithAlphaInt()
            )
        }
        cutoutMaskView.addView(view)
    }

    fun updateCutoutOverlay(cutoutOverlay: CutoutOverlays, cutoutRect: RectF, view: CutoutView, hasVisualFeedbackContent: Boolean) {
        layoutCutoutView(cutoutRect = cutoutRect, cutoutView = view)
        // Restarting the ripple keeps the animation in step with the new cutout position.
        overlayEntries[cutoutOverlay]?.rippleController?.let {
            // Cancel currently running animation
            it.cancel()
            // Start new animation based on the updated cutouts
            it.start()
        }

        notifyCutoutOverlayChange(cutoutOverlay, hasVisualFeedbackContent)
    }

    fun removeCutoutOverlay(cutoutOverlay: CutoutOverlays) {
        overlayEntries.remove(cutoutOverlay)?.run {
            // The ripple controller is disposed so its callbacks stop invalidating the mask after
            // the overlay is gone.
            this.rippleController?.dispose()

            cutoutMaskView.removeView(this.view)
        }

        // If no cut out is present, make the color transparent
        if (overlayEntries.isEmpty()) applyBackground(
            backgroundColor = 0
        )

        // Render again after removing the cut out
        notifyCutoutOverlayChange(cutoutOverlay, hasVisualFeedbackContent = false)
    }

    interface VisualFeedbackDrawWatcher {
        fun onDrawRequest(visualFeedbackGeometry: ALGeometry?)
        val canvas: Canvas
        fun onDraw(canvas: Canvas, points: List<Point>)
    }

    /**
     * Call when any changes made outside Scan Feedback
     */
    fun requestVisualFeedbackRedraw(visualFeedbackGeometry: ALGeometry?) {
        visualFeedbackDrawWatcher?.onDrawRequest(visualFeedbackGeometry = visualFeedbackGeometry)
        // request redraw of a draw onto the custom view, before child views are drawn
        postInvalidate()
    }

    /**
     * Call custom drawings
     */
    fun onVisualFeedbackDraw(canvas: Canvas, points: List<Point>) {
        visualFeedbackDrawWatcher?.onDraw(canvas = canvas, points = points)
    }

    private class OverlayEntry(val view: CutoutView, val rippleController: RippleAnimationController?) {
        /**
         * New entries start marked for redraw so the first possible pass draws them.
         */
        var needsRedraw: Boolean = true
        var hasVisualFeedbackContent: Boolean = false
    }
}
