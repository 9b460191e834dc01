/*
 * Strokes a cutout outline over this view's full bounds, using one of two paints built once from
 * the config. requestRedraw chooses between the normal stroke colour and the feedback stroke
 * colour, then invalidates. onDraw draws nothing when the config is null or the stroke width is
 * not positive.
 */
package io.anyline2.viewplugin.ar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import io.anyline.plugin.config.CutoutConfig
import io.anyline2.sdk.extension.drawCutoutOnCanvas
import io.anyline2.sdk.extension.getCutoutStrokeWidthInPix
import io.anyline2.sdk.extension.getFeedbackStrokeColorInt
import io.anyline2.sdk.extension.getStrokeColorInt

class CutoutView(context: Context, val cutoutConfig: CutoutConfig?): View(context) {

    // can be updated at runtime
    private var visualFeedbackContent = false

    //  General CutoutConfiguration (No visual feedback content)
    private val strokePaint = Paint().apply {
        color = cutoutConfig.getStrokeColorInt()
        style = Paint.Style.STROKE
        strokeWidth = cutoutConfig.getCutoutStrokeWidthInPix(context)
    }

    // visual feedback content + cutoutConfiguration
    private val feedbackPaint = Paint().apply {
        color = cutoutConfig.getFeedbackStrokeColorInt()
        style = Paint.Style.STROKE
        strokeWidth = cutoutConfig.getCutoutStrokeWidthInPix(context)
    }

    fun requestRedraw(hasVisualFeedbackContent: Boolean){
        visualFeedbackContent = hasVisualFeedbackContent
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val paint = if(visualFeedbackContent) {
            feedbackPaint
        } else {
            strokePaint
        }
        // Both paints take the same width from the config, so a zero width turns off the outline
        // in either mode.
        if (null != cutoutConfig && paint.strokeWidth > 0) {
            // The shape spans from 0,0 to width,height, so this view's own size and position
            // decide where the outline appears.
            cutoutConfig.drawCutoutOnCanvas(context, canvas, paint, RectF(0f,0f,width.toFloat(), height.toFloat()))
        }
    }
}
