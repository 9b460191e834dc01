/*
 * Extension helpers that fill each missing CutoutConfig field with a fixed default, turn its hex
 * color strings into Android color ints, convert dp sizes to pixels, map the config to and from
 * JSONObject, and draw the cutout outline on a Canvas. The string color accessors strip "#" and
 * the int versions add it back before Color.parseColor, so a config color works with or without
 * the prefix. drawCutoutOnCanvas uses the stroke width and corner radius helpers to inset and
 * round the rectangle it draws.
 */
package io.anyline2.sdk.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.SizeF

import androidx.core.graphics.ColorUtils

import com.squareup.moshi.JsonAdapter

import io.anyline.plugin.config.CutoutConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import io.anyline2.util.DimensUtil

import org.json.JSONObject

fun CutoutConfig?.animationStyle(): CutoutConfig.Animation {
    return this?.animation ?: CutoutConfig.Animation.NONE
}

fun CutoutConfig.alignment(): CutoutConfig.Alignment {
    return this.alignment ?: CutoutConfig.Alignment.CENTER
}

fun CutoutConfig.width(): Int {
    return this.width ?: 0
}

fun CutoutConfig.ratioFromSize(): SizeF {
    return if (this.ratioFromSize != null) {
        SizeF(this.ratioFromSize!!.width.toFloat(), this.ratioFromSize!!.height.toFloat())
    } else {
        SizeF(1f, 1f)
    }
}

/**
 * The receiver may be null, so a missing config and a missing field both give 0.
 */
fun CutoutConfig?.strokeWidth(): Int {
    return this?.strokeWidth ?: 0
}

fun CutoutConfig?.strokeColor(): String {
    // The regex removes every "#", not only a leading one, and a null config or color falls back
    // to white.
    return this?.strokeColor?.replace("#".toRegex(), "") ?: "FFFFFF"
}

fun CutoutConfig?.cornerRadius(): Int {
    return this?.cornerRadius ?: 0
}

fun CutoutConfig?.outerColor(): String {
    // Defaults to black.
    return this?.outerColor?.replace("#".toRegex(), "") ?: "000000"
}

fun CutoutConfig?.alphaFactor(): Double {
    // Defaults to 0.0, which gives a fully transparent outer color in the alpha helpers below.
    return this?.outerAlpha ?: 0.0
}

fun CutoutConfig?.feedbackStrokeColor(): String {
    return this?.feedbackStrokeColor?.replace("#".toRegex(), "") ?: "FFFFFF"
}

fun CutoutConfig.maxWidthPercent(): Int {
    // Every "%" is removed before parsing, so "80%" gives 80. A value that is still not an
    // integer, such as "80.5%", makes toInt throw NumberFormatException, and a missing value gives
    // 100.
    return this.maxWidthPercent?.replace("%".toRegex(), "")?.toInt() ?: 100
}

fun CutoutConfig.maxHeightPercent(): Int {
    return this.maxHeightPercent?.replace("%".toRegex(), "")?.toInt() ?: 100
}

fun CutoutConfig.offset(): Point {
    return if (this.offset != null) {
        Point(this.offset!!.x.toInt(), (this.offset!!.y.toInt()))
    } else {
        Point(0, 0)
    }
}

fun CutoutConfig.cropPadding(): Point {
    return if (this.cropPadding != null) {
        Point(this.cropPadding!!.x.toInt(), (this.cropPadding!!.y.toInt()))
    } else {
        Point(0, 0)
    }
}

fun CutoutConfig.cropOffset(): Point {
    return if (this.cropOffset != null) {
        Point(this.cropOffset!!.x.toInt(), (this.cropOffset!!.y.toInt()))
    } else {
        Point(0, 0)
    }
}

fun CutoutConfig.isRatioFromSizeDefined(): Boolean {
    return this.ratioFromSize != null
}

/**
 * Gives width over height, so a 16 by 9 ratioFromSize gives about 1.78. Without ratioFromSize it
 * gives 0f, while ratioFromSize() gives a 1 by 1 size. A height of 0 gives Infinity or NaN from
 * float division, not an exception.
 */
fun CutoutConfig.ratio(): Float {
    return if (!isRatioFromSizeDefined()) {
        0f
    } else {
        this.ratioFromSize!!.width.toFloat() / this.ratioFromSize!!.height.toFloat()
    }
}

/**
 * Color.parseColor throws IllegalArgumentException for a string that is not a valid color.
 */
fun CutoutConfig?.getStrokeColorInt(): Int = Color.parseColor("#${strokeColor()}")

fun CutoutConfig?.getFeedbackStrokeColorInt(): Int = Color.parseColor("#${feedbackStrokeColor()}")

val CutoutConfig?.outerColorInt: Int
    get() = Color.parseColor("#${outerColor()}")

/**
 * Treats alphaFactor as a fraction from 0 to 1, as outerColorWithAlphaInt does: 0.5 gives alpha
 * 127, so black becomes "7F000000".
 */
fun CutoutConfig.outerColorWithAlpha(): String {
    val baseColor = Color.parseColor("#${outerColor()}")
    val alpha = (255 * alphaFactor()).toInt()
    // The low 24 RGB bits of the parsed color are kept and alpha goes into the top byte.
    val newColor = (alpha shl 24) or (baseColor and 0x00ffffff)

    // "%08X" gives eight uppercase hex digits with no "#", in the same form as the other color
    // strings here.
    return String.format("%08X", newColor)
}

/**
 * Treats alphaFactor as a fraction from 0 to 1: 0.5 gives alpha 127.
 */
fun CutoutConfig?.outerColorWithAlphaInt(): Int {
    val color = Color.parseColor("#${outerColor()}")
    val alpha = (255 * alphaFactor()).toInt()
    // setAlphaComponent needs an alpha from 0 to 255.
    return ColorUtils.setAlphaComponent(color, alpha)
}

fun CutoutConfig?.getCornerRadiusInPix(context: Context): Float {
    return DimensUtil.getPixFromDp(context, cornerRadius()).toFloat()
}

fun CutoutConfig?.getCutoutStrokeWidthInPix(context: Context): Float {
    return DimensUtil.getPixFromDp(context, strokeWidth()).toFloat()
}

fun getCutoutConfigFromJsonObject(jsonConfig: JSONObject): CutoutConfig? {
    // The adapter is looked up on every call. fromJson parses the object's string form and throws
    // on JSON that does not fit CutoutConfig.
    val jsonAdapter: JsonAdapter<CutoutConfig> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, CutoutConfig::class.java)
    return jsonAdapter.fromJson(jsonConfig.toString())
}

fun CutoutConfig.toJsonObject(): JSONObject {
    val jsonAdapter: JsonAdapter<CutoutConfig> = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl, CutoutConfig::class.java)
    // The config goes through Moshi to a JSON string, and that string is then parsed into a new
    // JSONObject.
    val jsonString = jsonAdapter.toJson(this)
    return JSONObject(jsonString)
}

fun CutoutConfig.drawCutoutOnCanvas(
    context: Context,
    canvas: Canvas,
    paint: Paint,
    cutoutRect: RectF,
) {
    // account for the stroke width while drawing to avoid clipping
    val strokeOverlay = getCutoutStrokeWidthInPix(context) / 2f
    // For example, a 4 px stroke moves each side in by 2 px, so the stroke centered on the new
    // edge ends at the original edge.
    val rect = RectF(
        cutoutRect.left + strokeOverlay,
        cutoutRect.top + strokeOverlay,
        cutoutRect.right - strokeOverlay,
        cutoutRect.bottom - strokeOverlay
    )

    // This compares the property itself. Any value other than 0 takes the rounded branch, which
    // reads the radius again through cornerRadius() and converts it to pixels.
    if (cornerRadius == 0) {
        canvas.drawRect(rect, paint)
    } else {
        // From here to the end of this branch, this local hides the property of the same name.
        val cornerRadius = getCornerRadiusInPix(context)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
