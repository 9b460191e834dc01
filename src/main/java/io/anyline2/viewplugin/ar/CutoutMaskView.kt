/*
 * Draws transparent holes at each cutout and, where a ripple controller is given, an animated
 * outline around them. requestRedraw stores the list of CutoutRenderData and invalidates. onDraw
 * then walks that list twice. The first pass draws every cutout shape with a CLEAR-mode paint,
 * which wipes those pixels from the hardware layer. The second pass strokes a grown, rounded
 * rectangle for each ripple that is still visible. The clear pass must run first, or it could
 * erase ripple strokes that fall inside a cutout.
 */
package io.anyline2.viewplugin.ar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.core.graphics.ColorUtils

import io.anyline2.sdk.extension.drawCutoutOnCanvas
import io.anyline2.sdk.extension.getCornerRadiusInPix
import io.anyline2.sdk.extension.getCutoutStrokeWidthInPix
import io.anyline2.sdk.extension.getFeedbackStrokeColorInt
import io.anyline2.util.DimensUtil
import io.anyline2.view.AnylineOverlayContainerView

class CutoutMaskView (context: Context): AnylineOverlayContainerView(context) {

    /**
     * The full outward growth of a ripple at rippleSizeScale 1 is 40dp in pixels, computed on
     * first use. For example, if 40dp is 80px, a scale of 0.5 grows the ripple 40px on each side.
     */
    private val rippleSizeOffset: Lazy<Float> = lazy { DimensUtil.getPixFromDp(context, 40).toFloat() }
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val rippleSizeOffsetValue: Float get() = rippleSizeOffset.value

    /**
     * This is null until the first requestRedraw, and onDraw draws nothing while it is null.
     */
    private var cutoutList: List<CutoutRenderData>? = null

    init {
        // the CLEAR xfermode needs its own layer to punch holes into the overlay
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Each call replaces the whole list, so entries missing from a later call disappear on the
     * next draw.
     */
    fun requestRedraw(cutoutList: List<CutoutRenderData>){
        this.cutoutList = cutoutList
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        // Pass 1 uses a FILL paint with CLEAR, which zeroes colour and alpha wherever the cutout
        // shape covers, whatever colour is set.
        cutoutList?.let { views ->
            views.forEach { cutoutRenderData ->
                val paint = Paint()
                paint.style = Paint.Style.FILL
                cutoutRenderData.cutoutConfig.apply {
                    paint.strokeWidth = getCutoutStrokeWidthInPix(context)
                    paint.color = Color.TRANSPARENT
                    paint.xfermode = clearXfermode
                }
                // Entries without a rectangle get no hole.
                cutoutRenderData.cutoutRect?.let {
                  cutoutRenderData.cutoutConfig.drawCutoutOnCanvas(
                      context,
                      canvas,
                      paint,
                      it
                  )
                }
            }
        }
        // Pass 2 runs after every hole is cleared, so no ripple stroke is wiped by a later clear.
        cutoutList?.let { views ->
            views.forEach { cutoutRenderData ->
                cutoutRenderData.rippleController?.let {
                    val rippleRect = cutoutRenderData.cutoutRect
                    // A ripple is skipped when there is no rectangle or when its alpha scale has
                    // faded to 0.
                    if(rippleRect != null && it.rippleAlphaScale > 0f) {
                        // The scale is mapped to an 8-bit alpha; for example, 0.5 gives 127.
                        val rippleAlpha = (it.rippleAlphaScale * 255).toInt()
                        val scaleOffset: Float = it.rippleSizeScale * rippleSizeOffsetValue
                        val strokeWidthScale = it.rippleStrokeWidthScale

                        val rippleStroke = Paint().apply {
                            style = Paint.Style.STROKE
                            color = ColorUtils.setAlphaComponent(cutoutRenderData.cutoutConfig.getFeedbackStrokeColorInt(),rippleAlpha)
                            strokeWidth = cutoutRenderData.cutoutConfig.getCutoutStrokeWidthInPix(context) * strokeWidthScale
                            isAntiAlias = true
                        }

                        // Each edge moves out by scaleOffset and back in by half the stroke width,
                        // so the stroke's outer edge lands exactly scaleOffset outside the cutout.
                        // For example, left 100, offset 40 and stroke 8 give 64, so the outer edge
                        // sits at 60.
                        val rippleRectScaled = RectF(
                            rippleRect.left - scaleOffset + (rippleStroke.strokeWidth / 2f),
                            rippleRect.top - scaleOffset + (rippleStroke.strokeWidth / 2f),
                            rippleRect.right + scaleOffset - (rippleStroke.strokeWidth / 2f),
                            rippleRect.bottom + scaleOffset - (rippleStroke.strokeWidth / 2f)
                        )

                        // The ripple reuses the cutout's corner radius unscaled.
                        cutoutRenderData.cutoutConfig.getCornerRadiusInPix(context).apply {
                            canvas.drawRoundRect(rippleRectScaled, this, this, rippleStroke)
                        }
                    }
                }
            }
        }
    }
}
