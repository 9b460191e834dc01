/*
 * Draws short-lived scan feedback outlines onto the canvas of a cutout overlay container. start
 * registers this object as a draw listener, and processVisualFeedback stores the latest geometry
 * and config, re-arms a clearing timer and asks the container to redraw. When the container calls
 * onDrawRequest, the canvas is mirrored to match the preview, and each geometry type is turned
 * into scaled corner lists. Those lists are then stroked, filled, underlined or dotted according
 * to the configured style. When the timer fires, the stored state is nulled, the watcher is told
 * with null and a redraw is requested; stop cancels that timer and unregisters.
 */
package io.anyline2.viewplugin.ar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline.plugin.config.ScanFeedbackConfig.Style
import io.anyline2.model.ALContourVector
import io.anyline2.model.ALGeometry
import io.anyline2.model.ALRect
import io.anyline2.model.ALSquare
import io.anyline2.model.ALSquareVector
import io.anyline2.sdk.extension.fillColorInt
import io.anyline2.sdk.extension.getScanFeedbackStyle
import io.anyline2.sdk.extension.getStrokeWidthInPix
import io.anyline2.sdk.extension.redrawTimeout
import io.anyline2.sdk.extension.strokeColorInt
import io.anyline2.view.AnylineOverlayContainerView
import io.anyline2.view.CutoutOverlayContainerView

class VisualFeedbackOverlays(layout: CutoutOverlayContainerView) : AnylineOverlayContainerView.DrawRequestInterface {
    private val containerView: CutoutOverlayContainerView = layout
    private var visualFeedbackGeometry: ALGeometry? = null
    private var scanFeedbackConfig: ScanFeedbackConfig? = null
    /**
     * Kept as one instance so that removeCallbacks can cancel the exact runnable that postDelayed
     * queued.
     */
    private val redrawRunnable: Runnable = Runnable { clearVisualFeedback(this@VisualFeedbackOverlays) }
    private var geometryWatcher: VisualFeedbackOverlaysGeometryWatcher? = null

    override fun onDrawRequest(canvas: Canvas) {
        drawVisualFeedback(canvas)
    }

    fun start(geometryWatcher: VisualFeedbackOverlaysGeometryWatcher?) {
        this.geometryWatcher = geometryWatcher
        // The contains check keeps a repeated start from registering twice, which would draw the
        // feedback twice per frame.
        if (!this.containerView.onDrawListeners.contains(this)) {
            this.containerView.onDrawListeners.add(this)
        }
    }

    fun stop() {
        this.geometryWatcher = null
        // If the view has no handler, nothing is cancelled, and a clear that is already queued can
        // still run after stop.
        this.containerView.handler?.removeCallbacks(this.redrawRunnable)
        this.containerView.onDrawListeners.remove(this)
    }

    fun processVisualFeedback(visualFeedbackGeometry: ALGeometry, scanFeedbackConfig: ScanFeedbackConfig) {
        this.visualFeedbackGeometry = visualFeedbackGeometry
        this.scanFeedbackConfig = scanFeedbackConfig
        // With style NONE, the geometry and config are still stored and would be used by any later
        // draw request, but no timer or redraw is started here.
        if (scanFeedbackConfig.getScanFeedbackStyle() === Style.NONE) {
            // Do nothing
        } else {
            // Cancelling before posting restarts the countdown, so results arriving in quick
            // succession keep the feedback on screen until the last one times out.
            this.containerView.handler?.removeCallbacks(this.redrawRunnable)
            val flashDuration: Int = scanFeedbackConfig.redrawTimeout()
            // The delay is never under one second: a timeout of 300 gives 1000 ms, and a timeout
            // of 2500 gives 2500 ms.
            this.containerView.handler?.postDelayed(this.redrawRunnable, (if (flashDuration < 1000) 1000 else flashDuration).toLong())

            this.containerView.requestVisualFeedbackRedraw(visualFeedbackGeometry)

            // Besides the redraw request, the feedback is also drawn straight onto the watcher's
            // canvas when one is set.
            this.containerView.visualFeedbackDrawWatcher?.let { watcher ->
                drawVisualFeedback(watcher.canvas)
            }
        }
    }

    private fun drawVisualFeedback(canvas: Canvas) {
        // The canvas is restored at the end, so the mirroring neither stacks on a reused canvas
        // nor reaches what others draw on it afterwards.
        val saveCount = canvas.save()
        // Handle horizontal or vertical mirroring
        if (this.containerView.isPreviewHorizontallyMirrored || this.containerView.isPreviewVerticallyMirrored) {

            val centerX = canvas.width / 2f
            val centerY = canvas.height / 2f
            val centerXPivot: Float
            val centerYPivot: Float

            // When a camera view rect exists, its centre is used as the pivot; for example, x=100
            // and width=400 give a pivot x of 300.
            val cameraViewRect = this.containerView.cameraViewRect
            if (cameraViewRect != null) {
                // Calculate the center of the camera view
                centerXPivot = cameraViewRect.width / 2f + cameraViewRect.x
                centerYPivot = cameraViewRect.height / 2f + cameraViewRect.y
            } else {
                // Fallback to the center of the canvas if cameraViewRect is not available
                centerXPivot = centerX
                centerYPivot = centerY
            }

            // Apply the mirroring around the calculated center
            var scaleX = 1.0f
            var scaleY = 1.0f
            if (this.containerView.isPreviewHorizontallyMirrored) scaleX = -1f
            if (this.containerView.isPreviewVerticallyMirrored) scaleY = -1f
            // This flips around the camera view centre rather than the canvas centre, so the
            // feedback lines up with a mirrored preview that is offset inside the canvas.
            canvas.scale(scaleX, scaleY, centerXPivot, centerYPivot)
        }

        // Copied to a local so the null check holds for the rest of the method even though the
        // field is mutable.
        val scanFeedbackConfig: ScanFeedbackConfig? = this.scanFeedbackConfig
        if (scanFeedbackConfig != null) {
            visualFeedbackGeometry?.let { geometry ->
                if (geometry is ALRect) {
                    this.drawVisualFeedbackForPoints(canvas, this.rectCorners(geometry), scanFeedbackConfig)
                } else if (geometry is ALSquare) {
                    val corners: List<Point> = listOf(
                        Point(geometry.tl.x, geometry.tl.y),
                        Point(geometry.tr.x, geometry.tr.y),
                        Point(geometry.br.x, geometry.br.y),
                        Point(geometry.bl.x, geometry.bl.y)
                    )
                    // The result is not kept; the same corner list is what gets drawn next.
                    this.containerView.applyScaleToPoints(corners)

                    this.drawVisualFeedbackForPoints(canvas, corners, scanFeedbackConfig)
                } else if (geometry is ALSquareVector) {
                    for (square: ALSquare in geometry.squares) {
                        val corners: List<Point> = listOf(
                            Point(square.tl.x, square.tl.y),
                            Point(square.tr.x, square.tr.y),
                            Point(square.br.x, square.br.y),
                            Point(square.bl.x, square.bl.y)
                        )
                        this.containerView.applyScaleToPoints(corners)
                        this.drawVisualFeedbackForPoints(canvas, corners, scanFeedbackConfig)
                    }
                } else if (geometry is ALContourVector) {
                    for (alRect: ALRect in geometry.rects) {
                        this.drawVisualFeedbackForPoints(canvas, this.rectCorners(alRect), scanFeedbackConfig)
                    }
                }
            }
            // The watcher is notified on every draw while a config is stored, including when the
            // geometry is null or of an unhandled type.
            val geometryWatcher: VisualFeedbackOverlaysGeometryWatcher? = this.geometryWatcher
            if (geometryWatcher != null) {
                geometryWatcher.onGeometryContentChange(visualFeedbackGeometry)
            }
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Corners come back in the order top-left, top-right, bottom-right, bottom-left; x=10, y=20,
     * w=30, h=5 gives (10,20), (40,20), (40,25), (10,25) before scaling.
     */
    private fun rectCorners(rect: ALRect): List<Point> {
        val corners: List<Point> = listOf<Point>(
            Point(rect.x, rect.y),
            Point(rect.x + rect.width, rect.y),
            Point(rect.x + rect.width, rect.y + rect.height),
            Point(rect.x, rect.y + rect.height)
        )
        this.containerView.applyScaleToPoints(corners)

        return corners
    }

    private fun drawVisualFeedbackForPoints(canvas: Canvas, points: List<Point>, scanFeedbackConfig: ScanFeedbackConfig) {
        // An empty list returns before onVisualFeedbackDraw, so the container is not told about
        // it.
        if (points.size == 0) return
        val paint = Paint()
        paint.isAntiAlias = false
        paint.isDither = false
        paint.setStyle(Paint.Style.STROKE)
        paint.strokeWidth = scanFeedbackConfig.getStrokeWidthInPix(this.containerView.context)
        // If the colour conversion throws, the paint keeps its default colour and drawing goes on.
        try {
            paint.color = scanFeedbackConfig.strokeColorInt()
        } catch (ignored: Exception) {
        }


        when (scanFeedbackConfig.getScanFeedbackStyle()) {
            // The fill is drawn first and the stroke on top of it, so the outline stays visible
            // over the fill colour.
            Style.RECT, Style.CONTOUR_RECT, Style.ANIMATED_RECT -> {
                val fillPaint = Paint()
                fillPaint.isAntiAlias = false
                fillPaint.isDither = false
                fillPaint.setStyle(Paint.Style.FILL)
                fillPaint.strokeWidth = 1f

                try {
                    fillPaint.color = scanFeedbackConfig.fillColorInt()
                } catch (ignored: Exception) {
                }


                val path = Path()
                for (i in points.indices) {
                    if (i == 0) {
                        path.moveTo(points[i].x.toFloat(), points[i].y.toFloat())
                    } else {
                        path.lineTo(points[i].x.toFloat(), points[i].y.toFloat())
                    }
                }
                // Return to the starting point so that the outline is closed
                path.lineTo(points[0].x.toFloat(), points[0].y.toFloat())
                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, paint)
            }

            Style.CONTOUR_POINT, Style.CONTOUR_UNDERLINE -> {
                // Sorting by descending y, then ascending x, puts the two lowest corners first, so
                // the underline and dot sit on the bottom edge. This needs at least two points;
                // with one point, sortedPoints[1] throws.
                val sortedPoints: List<Point> = points.sortedWith(compareByDescending<Point> { it.y }.thenBy { it.x })
                // With the rect example (10,20), (40,20), (40,25), (10,25), sorting gives (10,25)
                // first and (40,25) second.
                val p1 = PointF(sortedPoints[0])
                val p2 = PointF(sortedPoints[1])
                if (scanFeedbackConfig.getScanFeedbackStyle() === Style.CONTOUR_UNDERLINE) {
                    canvas.drawLine(
                            p1.x,
                            p1.y,
                            p2.x,
                            p2.y, paint)
                } else if (scanFeedbackConfig.getScanFeedbackStyle() === Style.CONTOUR_POINT) {
                    // This is the midpoint of p1 and p2; (10,25) and (40,25) give (40 + (10-40)/2,
                    // 25) = (25,25).
                    val lineCenterPoint = PointF(p2.x + (p1.x - p2.x) / 2, p2.y + (p1.y - p2.y) / 2)
                    // The dot's radius equals the stroke width in pixels.
                    canvas.drawCircle(lineCenterPoint.x, lineCenterPoint.y, scanFeedbackConfig.getStrokeWidthInPix(this.containerView.context), paint)
                }
            }
            else -> {}
        }
        // Reached for every style, including ones that draw nothing here, as long as points is not
        // empty.
        this.containerView.onVisualFeedbackDraw(canvas, points)
    }

    companion object {
        /**
         * Run by redrawRunnable once the timeout ends; it clears both fields so that later draw
         * requests draw nothing and do not notify the watcher.
         */
        private fun clearVisualFeedback(overlays: VisualFeedbackOverlays) {
            overlays.visualFeedbackGeometry = null
            overlays.scanFeedbackConfig = null
            val geometryWatcher: VisualFeedbackOverlaysGeometryWatcher? = overlays.geometryWatcher
            if (geometryWatcher != null) {
                geometryWatcher.onGeometryContentChange(null)
            }
            // A null geometry asks the container to redraw without feedback, which erases what was
            // shown.
            overlays.containerView.requestVisualFeedbackRedraw(null)
        }
    }
}
