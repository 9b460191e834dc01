/*
 * Supplies defaults for every nullable field of a ScanFeedbackConfig and turns its hex colour
 * strings and dp sizes into the Int colours and pixel floats that Android drawing needs. It also
 * maps the config to and from JSONObject through the same JsonAdapterLookup adapter. The colour
 * Int helpers build on the string helpers, and the pixel helpers build on the defaulted Int sizes,
 * so a missing field resolves to its default before any conversion.
 */
@file:JvmName("ScanFeedbackConfigExtensionKt")

package io.anyline2.sdk.extension

import android.content.Context
import android.graphics.Color
import io.anyline.plugin.config.ScanFeedbackConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import io.anyline2.util.DimensUtil
import org.json.JSONObject

fun ScanFeedbackConfig.getScanFeedbackStyle(): ScanFeedbackConfig.Style = style ?: ScanFeedbackConfig.Style.RECT

val ScanFeedbackConfig.animationStyle: ScanFeedbackConfig.Animation
    get() = animation ?: ScanFeedbackConfig.Animation.NONE

/**
 * Every '#' is stripped so the value is bare hex: "#1A2B3C" becomes "1A2B3C", and strokeColorInt
 * puts a single '#' back in front.
 */
fun ScanFeedbackConfig.strokeColor(): String = strokeColor?.replace("#".toRegex(), "") ?: "0099FF"

/**
 * Color.parseColor throws IllegalArgumentException if the stripped string is not a hex form it
 * accepts.
 */
fun ScanFeedbackConfig.strokeColorInt(): Int = Color.parseColor("#${strokeColor()}")

fun ScanFeedbackConfig.fillColor(): String = fillColor?.replace("#".toRegex(), "") ?: "00000000"

fun ScanFeedbackConfig.fillColorInt(): Int = Color.parseColor("#${fillColor()}")

fun ScanFeedbackConfig.strokeWidth(): Int = strokeWidth ?: 0

fun ScanFeedbackConfig.cornerRadius(): Int = cornerRadius ?: 1

fun ScanFeedbackConfig.redrawTimeout(): Int = redrawTimeout ?: 1000

fun ScanFeedbackConfig.animationDuration(): Int = animationDuration ?: 75

fun ScanFeedbackConfig.blinkAnimationOnResult(): Boolean = blinkAnimationOnResult ?: false

fun ScanFeedbackConfig.beepOnResult(): Boolean = beepOnResult ?: false

fun ScanFeedbackConfig.vibrateOnResult(): Boolean = vibrateOnResult ?: false

fun ScanFeedbackConfig.getCornerRadiusInPix(context: Context): Float =
    DimensUtil.getPixFromDp(context, cornerRadius()).toFloat()

fun ScanFeedbackConfig.getStrokeWidthInPix(context: Context): Float =
    DimensUtil.getPixFromDp(context, strokeWidth()).toFloat()

/**
 * The JSONObject is written back to text and handed to the adapter's fromJson, and whatever that
 * returns is passed straight through.
 */
fun getScanFeedbackConfigFromJsonObject(jsonConfig: JSONObject): ScanFeedbackConfig? = JsonAdapterLookup.adapterFor(
    JsonPojoProviderImpl, ScanFeedbackConfig::class.java).fromJson(jsonConfig.toString())

fun ScanFeedbackConfig.toJsonObject(): JSONObject = JSONObject(
    JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, ScanFeedbackConfig::class.java).toJson(this)
)

/**
 * A null receiver yields false, since null never equals ANIMATED_RECT.
 */
fun ScanFeedbackConfig?.useRippleAnimation(): Boolean = this?.getScanFeedbackStyle() == ScanFeedbackConfig.Style.ANIMATED_RECT
