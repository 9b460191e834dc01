/*
 * Owns the single CutoutView that outlines the scan cutout inside a CutoutOverlayContainerView,
 * and flashes the container white on scan results. The public methods postCutoutChange and
 * postScanResult only post work to the container. The real changes therefore run later on the UI
 * thread, in posting order. cutoutRect and cutoutView are set together when the cutout becomes
 * visible and cleared together when it is hidden. onGeometryContentChange forwards updates only
 * while both exist. The view is created once, then updated in place, and plays its entry animation
 * when it attaches.
 */
package io.anyline2.viewplugin.ar

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

import androidx.core.view.ViewCompat

import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline2.ScanResult
import io.anyline2.model.ALGeometry
import io.anyline2.sdk.extension.animationStyle
import io.anyline2.view.CutoutOverlayContainerView
import io.anyline2.view.CutoutRect

class CutoutOverlays(private val overlayContainer: CutoutOverlayContainerView,
                     internal val cutoutConfig: CutoutConfig?,
                     internal val scanFeedbackConfig: ScanFeedbackConfig?): VisualFeedbackOverlaysGeometryWatcher {


    private val context: Context = overlayContainer.context

    /**
     * This holds the cutout in visible-view coordinates and is non-null only while the cutout is
     * shown.
     */
    internal var cutoutRect: RectF? = null
    private var cutoutView: CutoutView? = null

    /**
     * A visible call with a null rectangle changes nothing.
     */
    private fun applyCutoutRect(visibility: Boolean, newCutoutRect: CutoutRect?) {
        if (visibility) {
            newCutoutRect?.let {
                // The rectangle is copied, so this class keeps its own instance apart from the
                // CutoutRect.
                cutoutRect = RectF(it.rectOnVisibleView)
                val currentCutoutView = cutoutView
                if (currentCutoutView != null) {
                    // An existing view is only repositioned, with no visual feedback flag and no
                    // new animation.
                    overlayContainer.updateCutoutOverlay(this, cutoutRect!!, currentCutoutView, false)
                } else {
                    val cutoutView = CutoutView(context, cutoutConfig)
                    // A freshly built view is not yet attached, so the animation normally waits
                    // for the attach callback below.
                    if (ViewCompat.isAttachedToWindow(cutoutView)) {
                        cutoutView.applyAnimationOnView()
                    } else {
                        cutoutView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                // The listener removes itself, so the animation plays only on the
                                // first attach.
                                cutoutView.removeOnAttachStateChangeListener(this)
                                v.applyAnimationOnView()
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                            }
                        })
                    }
                    // The view is added after the listener is registered, so the attach callback
                    // cannot be missed.
                    overlayContainer.addCutoutOverlay(this, cutoutRect!!, cutoutView)
                    this@CutoutOverlays.cutoutView = cutoutView
                }
            }
        } else {
            // Clearing both fields means the next visible call builds a new view and animates it
            // again.
            if (cutoutView != null) {
                overlayContainer.removeCutoutOverlay(this)
            }
            cutoutView = null
            cutoutRect = null
        }
    }

    private fun restoreBackground(bgColor: Int) {
        overlayContainer.applyBackground(bgColor)
    }

    private fun blinkOnScanResult() {
        val blinkAnimationOnResult = scanFeedbackConfig?.blinkAnimationOnResult
        if (true == blinkAnimationOnResult) {
            // The current background is captured before it turns white, so it can be restored 30
            // ms later.
            val bgColor = overlayContainer.backgroundColor
            overlayContainer.applyBackground(Color.WHITE, false)
            overlayContainer.postDelayed({ restoreBackground(bgColor) }, 30)
        }
    }

    override fun onGeometryContentChange(visualFeedbackGeometry: ALGeometry?) {
        // Geometry changes are ignored before the first visible cutout and after hiding. Any
        // non-null geometry switches the outline to its feedback colour.
        if (cutoutRect != null && cutoutView != null) {
            overlayContainer.updateCutoutOverlay(
                this, cutoutRect!!,
                cutoutView!!, visualFeedbackGeometry != null
            )
        }
    }

    private fun View.applyAnimationOnView() {
        val drawImageView = this
        // With NONE, no animation is set and the view appears at once.
        if (cutoutConfig.animationStyle() != CutoutConfig.Animation.NONE) {
            val DURATION_IN_MS: Long = 800
            val cutoutAnimation: Animation? = when (cutoutConfig.animationStyle()) {
                CutoutConfig.Animation.NONE -> null
                CutoutConfig.Animation.FADE -> {
                    val fadeInAnim = AlphaAnimation(0.0f, 1.0f)
                    fadeInAnim.interpolator = DecelerateInterpolator()
                    fadeInAnim.duration = DURATION_IN_MS
                    // fillAfter keeps the final full opacity once the animation ends.
                    fadeInAnim.fillAfter = true
                    fadeInAnim.setFillEnabled(true)
                    fadeInAnim
                }
                CutoutConfig.Animation.ZOOM -> {
                    // The view scales from nothing to full size around its own centre.
                    val scaleAnim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    scaleAnim.duration = DURATION_IN_MS
                    scaleAnim.fillAfter = true
                    scaleAnim.setFillEnabled(true)
                    scaleAnim
                }
            }

            // Passing false lets each added animation keep its own interpolator.
            val animSet = AnimationSet(false)
            animSet.addAnimation(cutoutAnimation)
            animSet.start()
            drawImageView.animation = animSet
        }
    }

    /**
     * When visibility is false, the view is hidden and newCutoutRect is ignored.
     */
    fun postCutoutChange(visibility: Boolean, newCutoutRect: CutoutRect?) {
        overlayContainer.post { applyCutoutRect(visibility, newCutoutRect) }
    }

    /**
     * Only the arrival of a result matters here; its content is not read.
     */
    fun postScanResult(@Suppress("UNUSED_PARAMETER") scanResult: ScanResult) {
        overlayContainer.post { blinkOnScanResult() }
    }
}
