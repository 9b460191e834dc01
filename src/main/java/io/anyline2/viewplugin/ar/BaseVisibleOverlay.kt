/*
 * Holds an overlay's id, reference and coordinates, and records when the coordinates last changed.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.model.ALSquare

open class BaseVisibleOverlay(
    internal val id: String,
    coordinates: ALSquare,
    internal val reference: OverlayReference
) {
    internal var lastUpdatedMillis: Long = System.currentTimeMillis()
        private set

    /**
     * Each assignment, even of an equal value, refreshes lastUpdatedMillis.
     */
    internal var coordinates: ALSquare = coordinates
        set(value) {
            lastUpdatedMillis = System.currentTimeMillis()
            field = value
        }
}
