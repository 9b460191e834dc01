package io.anyline2.view

/**
 *  Wraps the logical scaled sizes of the UI.
 */
internal data class UIScaledSize(
    @get:JvmName("frameWidth")
    val frameWidth: Int,
    @get:JvmName("frameHeight")
    val frameHeight: Int,
    @get:JvmName("viewWidth")
    val viewWidth: Int,
    @get:JvmName("viewHeight")
    val viewHeight: Int,
    @get:JvmName("scale")
    val scale: Float,
    @get:JvmName("isPreviewHorizontallyMirrored")
    val isPreviewHorizontallyMirrored: Boolean,
    @get:JvmName("isPreviewVerticallyMirrored")
    val isPreviewVerticallyMirrored: Boolean
)
