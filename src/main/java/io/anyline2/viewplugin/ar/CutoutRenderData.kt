/*
 * Bundles one cutout's config, its rectangle (null means no drawing) and an optional ripple
 * controller.
 */
package io.anyline2.viewplugin.ar

import android.graphics.RectF

import io.anyline.plugin.config.CutoutConfig

class CutoutRenderData(val cutoutConfig: CutoutConfig,
                       val cutoutRect: RectF?,
                       val rippleController: RippleAnimationController? = null)
