/*
 * Displays one UI feedback content value in a single overlay view, either as text or as a drawable
 * image looked up by resource name. updateViewContent writes the value into whichever view type
 * the holder wraps. It sends a warning to the shared reporter when an image resource cannot be
 * found, then makes the view visible. Its return value tells the caller whether the image was
 * given a fixed pixel size, so that later scaling should be skipped. setVisibility switches the
 * view between VISIBLE and GONE.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.OverlayScaleConfig
import io.anyline.plugin.config.UIFeedbackElementContentConfig
import io.anyline2.sdk.extension.getSizeOrDefault
import io.anyline2.viewplugin.ar.OverlayViewHolder

class UIFeedbackElementOverlayViewHolder(overlayView: View?, overlayConfig: OverlayConfig?) :
    OverlayViewHolder(overlayView, overlayConfig, false) {

    /**
     * Returns true only when an image bitmap was loaded and either size axis uses KEEP_RATIO; text
     * views, empty values and missing resources all return false.
     */
    fun updateViewContent(
        context: Context,
        elementContent: UIFeedbackElementContentConfig,
        reporter: UIFeedbackOverlayInfoReporter
    ): Boolean {
        var skipScaling = false
        view?.also {
            when (it) {
                is TextView -> it.text = elementContent.contentValue
                is ImageView -> {
                    // An empty value clears the image instead of looking up a resource.
                    if (elementContent.contentValue.isEmpty()) {
                        it.setImageBitmap(null)
                    } else {
                        val resId = context.resources.getIdentifier(
                            elementContent.contentValue,
                            "drawable",
                            context.packageName
                        )
                        // getIdentifier returns 0 when no drawable of that name exists in the app
                        // package; the view keeps its previous image and is still made visible
                        // below.
                        if (resId == 0) {
                            reporter.reportMessage(
                                UIFeedbackOverlayInfoEntry(
                                    UIFeedbackOverlayInfoEntry.Level.Warning,
                                    "Image not found for resource ${elementContent.contentValue}."
                                )
                            )
                        } else {
                            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                            // decodeResource can return null, in which case neither the layout
                            // size nor the image changes.
                            bitmap?.also { loadedBitmap ->
                                if (overlayConfig.getSizeOrDefault().scaleX.scaleType ==
                                    OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO ||
                                    overlayConfig.getSizeOrDefault().scaleY.scaleType ==
                                    OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO
                                ) {
                                    // set fixed image size
                                    it.layoutParams =
                                        FrameLayout.LayoutParams(loadedBitmap.width, loadedBitmap.height)
                                    // The layout is pinned to the bitmap's own pixel size (for
                                    // example 120x80), so the caller is told to skip scaling.
                                    skipScaling = true
                                }
                                it.setImageBitmap(loadedBitmap)
                            }
                        }
                    }
                }
            }
            // Runs for any non-null view, including after a missing-image warning.
            setVisibility(true)
        }
        return skipScaling
    }

    fun setVisibility(visibility: Boolean) {
        view?.also { it.visibility = if (visibility) View.VISIBLE else View.GONE }
    }
}
