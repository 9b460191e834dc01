package io.anyline2.viewplugin.ar

/** What the coordinates of a visible overlay refer to: the camera frame, or the visible view. */
enum class OverlayReference {
    /**
     * Image coordinates get the container's scale and centring; VisibleView ones are used as
     * given.
     */
    Image, VisibleView
}
