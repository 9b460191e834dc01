/*
 * Positions one overlay view over the rectangle the container computes for the base view's visible
 * overlay. The class is a `() -> Unit`, so it can be handed over as a plain callback, and `invoke`
 * just runs `animateToRect`. The holder's `positioned` flag is shared between calls: the first
 * call places the view directly, and later calls animate it when lazy positioning is allowed.
 */
package io.anyline2.view

import android.view.View
import android.widget.FrameLayout
import io.anyline2.viewplugin.ar.BaseOverlayView
import io.anyline2.viewplugin.ar.OverlayViewHolder

internal class OverlayPositionAnimation(
    private val baseOverlayView: BaseOverlayView,
    private val holder: OverlayViewHolder,
    private val containerView: UIFeedbackOverlayContainerView
) :
    () -> Unit {

    private fun applyLayoutParams(
        view: View,
        viewLayoutParams: FrameLayout.LayoutParams
    ) {
        view.setLayoutParams(viewLayoutParams)
    }

    fun animateToRect() {
        // With no visible overlay the method returns before touching the view, so `positioned`
        // keeps its old value.
        val overlay = baseOverlayView.visibleOverlay ?: return
        val view = holder.view
        val rect = view?.let {
            containerView.getALRectForBaseVisibleOverlay(
                overlay,
                holder
            )
        }
        if (view != null && rect != null) {
            val viewLayoutParams = containerView.getLayoutParamsFromALRect(rect)
            // Already positioned views are animated to the new place; others are placed directly
            if (holder.allowLazyPositioning && holder.positioned) {
                view.animate().x(rect.x.toFloat())
                    .y(rect.y.toFloat())
                    .alphaBy(containerView.alpha)
                    .alpha(1.0f).withEndAction {
                        // The layout params are committed only once the animation has finished.
                        applyLayoutParams(view, viewLayoutParams)
                    }.duration = containerView.animationDuration
            } else {
                view.layoutParams = viewLayoutParams
                view.alpha = 1.0f
            }
            // This is set after either branch, so the next call with `allowLazyPositioning` takes
            // the animated branch.
            holder.positioned = true
        }
    }

    override fun invoke() {
        animateToRect()
    }
}
