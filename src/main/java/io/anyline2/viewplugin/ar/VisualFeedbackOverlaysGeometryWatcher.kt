/*
 * Callback that receives the drawn feedback geometry, or null once cleared.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.model.ALGeometry

fun interface VisualFeedbackOverlaysGeometryWatcher {
    fun onGeometryContentChange(visualFeedbackGeometry: ALGeometry?)
}
