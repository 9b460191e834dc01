package io.anyline2.sdk.extension

import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.OverlayConfig.OverlayAnchor
import io.anyline.plugin.config.OverlayDimensionConfig
import io.anyline.plugin.config.OverlayScaleConfig

/** Horizontal side of the overlay rect that an anchor names. */
enum class XAnchor { LEFT, CENTER, RIGHT }

/** Vertical side of the overlay rect that an anchor names; the halves count as centre. */
enum class YAnchor { TOP, CENTER, BOTTOM }

/**
 * Decided by the name suffix. Anchors ending in neither _LEFT nor _RIGHT count as CENTER.
 */
fun getXAnchor(anchor: OverlayAnchor): XAnchor = when {
    anchor.name.endsWith("_LEFT") -> XAnchor.LEFT
    anchor.name.endsWith("_RIGHT") -> XAnchor.RIGHT
    else -> XAnchor.CENTER
}

fun getYAnchor(anchor: OverlayAnchor): YAnchor = when {
    // The halves count as centre, e.g. TOP_HALF_LEFT gives CENTER vertically and LEFT
    // horizontally.
    anchor.name.startsWith("TOP_") && !anchor.name.startsWith("TOP_HALF") -> YAnchor.TOP
    anchor.name.startsWith("BOTTOM_") && !anchor.name.startsWith("BOTTOM_HALF") -> YAnchor.BOTTOM
    else -> YAnchor.CENTER
}

/**
 * An unset anchor means CENTER.
 */
fun OverlayConfig.getAnchorOrDefault(): OverlayAnchor = anchor ?: OverlayAnchor.CENTER

/** The configured size, or the size of the overlay rect itself. */
fun OverlayConfig?.getSizeOrDefault(): OverlayDimensionConfig = this?.size ?: OverlayDimensionConfig().apply {
    // OVERLAY at 1.0 on both axes is exactly the overlay rect's size. A new object is built on
    // each call.
    scaleX = OverlayScaleConfig().apply { scaleType = OverlayScaleConfig.OverlayScaleTypeConfig.OVERLAY; scaleValue = 1.0 }
    scaleY = OverlayScaleConfig().apply { scaleType = OverlayScaleConfig.OverlayScaleTypeConfig.OVERLAY; scaleValue = 1.0 }
}
