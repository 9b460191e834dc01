package io.anyline2.viewplugin.ar

/** The views shown for one visible overlay (a barcode, a UI feedback element). */
abstract class BaseOverlayView(private var overlay: BaseVisibleOverlay?) {
    /**
     * Null while no overlay is attached. setVisibleOverlay replaces it.
     */
    val visibleOverlay: BaseVisibleOverlay? get() = overlay

    fun setVisibleOverlay(visibleOverlay: BaseVisibleOverlay?) {
        overlay = visibleOverlay
    }

    /** Set when the views must be built again. */
    var invalidated: Boolean = false

    internal abstract fun shouldBeRemoved(): Boolean
}
