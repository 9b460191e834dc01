/*
 * Pairs an optional overlay view with its OverlayConfig. The view can be replaced only within this
 * module, and positioned starts as false.
 */
package io.anyline2.viewplugin.ar

import android.view.View

import io.anyline.plugin.config.OverlayConfig

open class OverlayViewHolder @JvmOverloads constructor(overlayView: View?,
                             val overlayConfig: OverlayConfig?,
                             var allowLazyPositioning: Boolean = false) {

    var view: View? = overlayView
        internal set

    internal var positioned = false
}
