package io.anyline2.view

/**
 * Notifies listeners about changes of the visible size of the UI view.
 */
internal interface UIChangeSizeNotifier {

    /**
     * Gets called with the new scaled size of the UI view.
     */
    fun notifyUIScaledSize(scaledSize: UIScaledSize)
}
