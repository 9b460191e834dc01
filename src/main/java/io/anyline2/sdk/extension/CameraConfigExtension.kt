/*
 * Turns a nullable CameraConfig into concrete camera settings by filling unset fields with
 * defaults and parsing its string fields into pixel counts and lens enums. Resolution strings pass
 * through one private parser per field, whose results feed the preferred width and height helpers
 * and the 4K check. Lens strings become CameraFeatures.LensFacing values, and invalid text throws
 * IllegalArgumentException rather than falling back. isCameraXRequired combines lens choice, zoom
 * ratio and capture resolution into one decision. The last two functions move a CameraConfig to
 * and from org.json objects through the shared Moshi adapter.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.config.CameraConfig
import io.anyline2.camera.CameraFeatures
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject
import java.util.EnumSet
import java.util.Locale
import kotlin.math.ceil

private fun CameraConfig.captureResolutionPixels(): Int? =
    captureResolution?.let { raw ->
        raw.lowercase(Locale.getDefault())
            .let { lowercaseRaw ->
                if (lowercaseRaw.endsWith("p")) {
                    // The suffix test uses the lowercased copy, but the drop is applied to raw, so
                    // "1080P" and "1080p" both become "1080".
                    raw.dropLast(1)
                } else if (lowercaseRaw == "4k") {
                    "2160"
                } else {
                    raw
                }
            }.let {
                // Any remaining text must be a plain integer; "4K", "1080" and "1080p" all yield
                // numbers, while "hd" throws.
                try {
                    it.toInt()
                } catch (e: NumberFormatException) {
                    // The message reports the string after the suffix was stripped, not the
                    // original value.
                    throw IllegalArgumentException(
                        "captureResolution is formatted badly should be something like 4K, 1080 or 1080p, but is $it"
                    )
                }
            }
    }

// best-effort interpretation of captureResolution strings like 4K, 1080 or 1080p
fun CameraConfig.preferredPreviewWidth(): Int = captureResolutionPixels() ?: 720

/**
 * Height assumes a 16:9 frame from the parsed width; 1080 gives 17280 / 9.0 = 1920. With no
 * captureResolution the pair is 720 x 1280.
 */
fun CameraConfig.preferredPreviewHeight(): Int =
    captureResolutionPixels()?.let { ceil(it * 16 / 9.0f).toInt() } ?: 1280

private fun CameraConfig.pictureResolutionPixels(): Int? =
    pictureResolution?.let { raw ->
        raw.lowercase(Locale.getDefault())
            .let { lowercaseRaw ->
                if (lowercaseRaw.endsWith("p")) {
                    raw.dropLast(1)
                } else if (lowercaseRaw == "4k") {
                    "2160"
                } else {
                    raw
                }
            }.let {
                try {
                    it.toInt()
                } catch (e: NumberFormatException) {
                    throw IllegalArgumentException(
                        "pictureResolution is formatted badly should be something like 4K, 1080 or 1080p, but is $it"
                    )
                }
            }
    }

/**
 * Unlike the preview helpers, an unset pictureResolution yields 0 for both width and height.
 */
fun CameraConfig.preferredPictureWidth(): Int = pictureResolutionPixels() ?: 0

fun CameraConfig.preferredPictureHeight(): Int =
    pictureResolutionPixels()?.let { ceil(it * 16 / 9.0f).toInt() } ?: 0

/**
 * camera selection details
 */
fun CameraConfig.defaultLensFacing(): CameraFeatures.LensFacing {
    return defaultCamera?.let {
        try {
            // Locale.ROOT keeps the uppercase mapping independent of the device language, so
            // "back" matches BACK everywhere.
            CameraFeatures.LensFacing.valueOf(it.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException(
                "defaultCamera can be one of BACK, FRONT, EXTERNAL, TELE or ULTRAWIDE " +
                "but is $defaultCamera"
            )
        }
    } ?: CameraFeatures.LensFacing.BACK
}

/**
 * zoom gesture support
 */
val CameraConfig.isZoomGestureEnabled: Boolean
    get() = zoomGesture ?: false

fun CameraConfig.focalLength(): Double = focalLength ?: 0.0

fun CameraConfig.zoomRatio(): Double = zoomRatio ?: 0.0

fun CameraConfig.maxZoomRatio(): Double = maxZoomRatio ?: 0.0

fun CameraConfig.maxFocalLength(): Double = maxFocalLength ?: 0.0

fun CameraConfig.fallbackLensFacings(): EnumSet<CameraFeatures.LensFacing> {
    // A null or empty list yields a set holding only BACK. Null elements are skipped, and repeated
    // names collapse into one set entry.
    return fallbackCameras
        ?.takeIf {
            it.isNotEmpty()
        }
        ?.mapNotNull { camera ->
            camera?.let {
                try {
                    CameraFeatures.LensFacing.valueOf(it.uppercase(Locale.ROOT))
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        "fallbackCameras elements can be one of " +
                                "BACK, FRONT, EXTERNAL, TELE or ULTRAWIDE but is $it"
                    )
                }
            }
        }?.let { EnumSet.copyOf(it) } ?: EnumSet.of(CameraFeatures.LensFacing.BACK)
}

/**
 * With no configured value, the timeout is 5000 ms.
 */
fun CameraConfig.tapToFocusTimeoutMs(): Int = tapToFocusTimeoutMs ?: 5000

// general camera features

val CameraConfig.isTapToFocusEnabled: Boolean
    get() = enableTapToFocus ?: true

/**
 * Fast process mode forces both flip options off, whatever the config says.
 */
fun CameraConfig.isFlipFramesLeftRightEnabled(isFastProcessModeEnabled: Boolean): Boolean = if (isFastProcessModeEnabled) {
    false
} else {
    enableFlipFramesLeftRight ?: false
}
fun CameraConfig.isFlipFramesTopBottomEnabled(isFastProcessModeEnabled: Boolean): Boolean = if (isFastProcessModeEnabled) {
    false
} else {
    enableFlipFramesTopBottom ?: false
}

/**
 * whether an ultrawide lens or a zoom ratio below 1 was requested
 */
val CameraConfig.isUltrawideRequested: Boolean
    get() {
        // Zooming out counts as an ultrawide request only for ratios strictly between 0 and 1, so
        // 0.5 qualifies and the unset default 0.0 does not.
        val defaultLens = defaultLensFacing()
        // user requested ultrawide
        return defaultLens == CameraFeatures.LensFacing.ULTRAWIDE ||
                // user requested zooming out
                (zoomRatio() > 0 && zoomRatio() < 1)
    }

/**
 * determine whether camerax must be used: external or tele lens, ultrawide or a 4k preview
 */
val CameraConfig?.isCameraXRequired: Boolean
    get() {
        // A missing config never demands CameraX.
        if (this == null) return false

        val defaultLens = defaultLensFacing()

        val requiresExternalCameras = defaultLens == CameraFeatures.LensFacing.EXTERNAL

        // A TELE default needs CameraX, whatever the fallback set holds.
        val requiresTeleCamera = defaultLens == CameraFeatures.LensFacing.TELE

        // Parsing errors from defaultLensFacing or captureResolutionPixels propagate out of this
        // getter rather than returning false.
        val ultrawideRequested = isUltrawideRequested

        // preview resolution of 4k or more
        val preview4kRequested = (captureResolutionPixels() ?: 0) >= 2160

        return requiresExternalCameras ||
                requiresTeleCamera ||
                ultrawideRequested ||
                preview4kRequested
    }

/**
 * The config round-trips through its JSON string so that Moshi can read it; fromJson can return
 * null.
 */
fun getCameraConfigFromJsonObject(jsonConfig: JSONObject): CameraConfig? {
    return JsonPojoProviderImpl.moshi.adapter(CameraConfig::class.java)
        .fromJson(jsonConfig.toString())
}

fun CameraConfig.toJsonObject(): JSONObject {
    return JSONObject(JsonPojoProviderImpl.moshi.adapter(CameraConfig::class.java).toJson(this))
}
