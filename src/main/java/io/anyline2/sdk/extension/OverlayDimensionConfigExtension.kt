/*
 * Pairs each of an overlay's two scale configs with its axis and returns the pairs in processing
 * order.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.OverlayDimensionConfig
import io.anyline.plugin.config.OverlayScaleConfig

/**
 * X comes first only when Y's scale type is KEEP_RATIO; any other Y scale type puts Y first.
 */
internal fun OverlayDimensionConfig.asOrderedList(): List<Pair<OverlayAxis, OverlayScaleConfig>> = when (scaleY.scaleType) {
    OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO -> listOf(
        OverlayAxis.X to scaleX,
        OverlayAxis.Y to scaleY
    )

    else -> listOf(
        OverlayAxis.Y to scaleY,
        OverlayAxis.X to scaleX
    )
}

/** The axis that an [OverlayScaleConfig] of an [OverlayDimensionConfig] scales. */
enum class OverlayAxis {
    X, Y
}
