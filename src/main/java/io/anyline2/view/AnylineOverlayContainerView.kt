package io.anyline2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.widget.FrameLayout
import io.anyline2.model.ALRect
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A view laid over the camera preview that maps frame coordinates to its own: the preview fills
 * the view, scaled by the larger of the two axis ratios and centred.
 */
open class AnylineOverlayContainerView(context: Context) : FrameLayout(context) {

    /** Draws on the container's canvas after its children. */
    fun interface DrawRequestInterface {
        fun onDrawRequest(canvas: Canvas)
    }

    /**
     * Copy-on-write lets listeners be added or removed, even from inside onDrawRequest, without
     * breaking the iteration in dispatchDraw.
     */
    val onDrawListeners: MutableList<DrawRequestInterface> = CopyOnWriteArrayList()
    var isPreviewHorizontallyMirrored: Boolean = false
    var isPreviewVerticallyMirrored: Boolean = false
    var frameWidth: Int = 0
    var frameHeight: Int = 0
    var cameraViewRect: ALRect? = null

    init {
        // FrameLayout skips its own drawing by default. This container draws through its
        // listeners, so it must take part in drawing.
        setWillNotDraw(false)
    }

    /** Scale from frame to view pixels; 1 while the frame size is unknown. */
    val scale: Float
        get() = if (frameWidth == 0 || frameHeight == 0 || width == 0 || height == 0) 1f
        else max(width.toFloat() / frameWidth, height.toFloat() / frameHeight)

    /** The frame's width in view pixels, or the view's width while the frame size is unknown. */
    val scaledWidth: Int get() = if (frameWidth == 0) width else (frameWidth * scale).roundToInt()

    val scaledHeight: Int get() = if (frameHeight == 0) height else (frameHeight * scale).roundToInt()

    /** Moves points given in frame coordinates to view coordinates, in place. */
    fun applyScaleToPoints(points: List<Point>) {
        // A negative offset crops the overflowing axis. For a 1080x1920 view and a 1280x720 frame,
        // the scale is 2.667, scaledWidth is 3413, and offsetX is -1166.5, while offsetY is 0.
        val offsetX = (width - scaledWidth) / 2f
        val offsetY = (height - scaledHeight) / 2f
        points.forEach {
            it.set((it.x * scale + offsetX).roundToInt(), (it.y * scale + offsetY).roundToInt())
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Listeners run after the children, so what they draw lies on top of the child views.
        onDrawListeners.forEach { it.onDrawRequest(canvas) }
    }
}
