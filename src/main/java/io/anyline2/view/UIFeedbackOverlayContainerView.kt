package io.anyline2.view

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.anyline.plugin.config.OverlayConfig.OverlayAnchor
import io.anyline.plugin.config.OverlayScaleConfig
import io.anyline2.model.ALRect
import io.anyline2.sdk.extension.OverlayAxis
import io.anyline2.sdk.extension.XAnchor
import io.anyline2.sdk.extension.YAnchor
import io.anyline2.sdk.extension.asOrderedList
import io.anyline2.sdk.extension.getAnchorOrDefault
import io.anyline2.sdk.extension.getSizeOrDefault
import io.anyline2.sdk.extension.getXAnchor
import io.anyline2.sdk.extension.getYAnchor
import io.anyline2.viewplugin.ar.BaseOverlayView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import io.anyline2.viewplugin.ar.OverlayReference
import io.anyline2.viewplugin.ar.OverlayViewHolder
import kotlin.math.roundToInt

/**
 * Hosts the views of UI feedback elements and barcode overlays, each placed by its overlay config
 * at the rect of the overlay it belongs to.
 */
class UIFeedbackOverlayContainerView(context: Context) : AnylineOverlayContainerView(context) {

    enum class AnimationType { FadeIn, FadeOut }

    var animationDuration: Long = 150L

    fun addOverlayViewHolder(visibleOverlay: BaseVisibleOverlay, holder: OverlayViewHolder, animate: Boolean) {
        // A holder without a view has nothing to place.
        val view = holder.view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view)
        // positioned is set only when a rect was found for the view.
        getALRectForBaseVisibleOverlay(visibleOverlay, holder)?.let {
            view.layoutParams = getLayoutParamsFromALRect(it)
            holder.positioned = true
        }
        if (animate) {
            // The view starts fully transparent so the fade runs from 0 to 1.
            view.alpha = 0f
            applyFadeAnimation(view, AnimationType.FadeIn, animationDuration)
        }
    }

    fun removeOverlayViewHolder(holder: OverlayViewHolder) {
        holder.view?.let { removeView(it) }
    }

    fun requestOverlayViewPositioning(baseOverlayView: BaseOverlayView, holder: OverlayViewHolder) {
        val animation = OverlayPositionAnimation(baseOverlayView, holder, this)
        // Posting runs the positioning on the view's thread after the work already queued.
        post { animation() }
    }

    fun applyFadeAnimation(view: View, animationType: AnimationType, duration: Long) {
        view.animate().alpha(if (animationType == AnimationType.FadeIn) 1f else 0f).setDuration(duration)
    }

    /**
     * FrameLayout's default gravity places the child at its top-left margins, so the rect's x and
     * y are used as given.
     */
    fun getLayoutParamsFromALRect(rect: ALRect): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(rect.width, rect.height).apply {
            leftMargin = rect.x
            topMargin = rect.y
        }

    /**
     * Where the holder's view goes: sized by the config's size against the overlay rect and placed
     * at its anchor, on the side away from the rect's centre, moved by the config's offset.
     */
    fun getALRectForBaseVisibleOverlay(overlay: BaseVisibleOverlay, holder: OverlayViewHolder): ALRect? {
        val square = overlay.coordinates
        val corners = listOf(Point(square.tl.x, square.tl.y), Point(square.tr.x, square.tr.y),
            Point(square.br.x, square.br.y), Point(square.bl.x, square.bl.y))
        // Image coordinates are frame pixels and get the preview's scale and centring. VisibleView
        // coordinates are already view pixels.
        if (overlay.reference == OverlayReference.Image) {
            applyScaleToPoints(corners)
        }
        // The corners may describe a rotated quad, so its axis-aligned bounds are used.
        val left = corners.minOf { it.x }
        val top = corners.minOf { it.y }
        val boundsWidth = corners.maxOf { it.x } - left
        val boundsHeight = corners.maxOf { it.y } - top
        val config = holder.overlayConfig
        val view = holder.view
        val ratio = view?.let {
            // An unconstrained measure gives the view's natural size. The ratio is width over
            // height, and 1 with no view or a zero height.
            it.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            if (it.measuredHeight > 0) it.measuredWidth.toFloat() / it.measuredHeight else 1f
        } ?: 1f

        var width = boundsWidth
        var height = boundsHeight
        // The axes are handled in order, so KEEP_RATIO on one axis uses the length the other
        // already got. With bounds of 200x100, X OVERLAY 0.5 gives width 100, and then Y
        // KEEP_RATIO at ratio 2 gives height 50.
        config.getSizeOrDefault().asOrderedList().forEach { (axis, scale) ->
            val value = scale.scaleValue ?: 1.0
            val length = when (scale.scaleType) {
                OverlayScaleConfig.OverlayScaleTypeConfig.FIXED_PX -> value
                OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO ->
                    if (axis == OverlayAxis.X) height * ratio.toDouble() else width / ratio.toDouble()
                else -> value * (if (axis == OverlayAxis.X) boundsWidth else boundsHeight)
            }.roundToInt()
            if (axis == OverlayAxis.X) width = length else height = length
        }

        val anchor = config?.getAnchorOrDefault() ?: OverlayAnchor.CENTER
        val anchorX = when (getXAnchor(anchor)) {
            // LEFT puts the view wholly outside the rect, ending at its left edge. RIGHT starts it
            // at the right edge. The centre uses integer division.
            XAnchor.LEFT -> left - width
            XAnchor.RIGHT -> left + boundsWidth
            else -> left + (boundsWidth - width) / 2
        }
        val anchorY = when {
            getYAnchor(anchor) == YAnchor.TOP -> top - height
            getYAnchor(anchor) == YAnchor.BOTTOM -> top + boundsHeight
            // The half anchors centre the view on the line a quarter or three quarters down the
            // rect. With top 0, boundsHeight 100 and height 20, TOP_HALF gives 15.
            anchor.name.startsWith("TOP_HALF") -> top + boundsHeight / 4 - height / 2
            anchor.name.startsWith("BOTTOM_HALF") -> top + boundsHeight * 3 / 4 - height / 2
            else -> top + (boundsHeight - height) / 2
        }
        val offset = config?.offset
        // An OVERLAY offset is a fraction of the bounds, and any other type is pixels. A missing
        // offset or value shifts by 0.
        fun shift(scale: OverlayScaleConfig?, bounds: Int): Int = when (scale?.scaleType) {
            null -> 0
            OverlayScaleConfig.OverlayScaleTypeConfig.OVERLAY -> ((scale.scaleValue ?: 0.0) * bounds).roundToInt()
            else -> (scale.scaleValue ?: 0.0).roundToInt()
        }
        return ALRect(anchorX + shift(offset?.scaleX, boundsWidth), anchorY + shift(offset?.scaleY, boundsHeight), width, height)
    }
}
