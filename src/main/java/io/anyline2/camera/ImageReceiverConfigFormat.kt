/*
 * Lists the image formats a receiver can ask for, either color RGB or YUV that may be gray-only.
 * Only gray-only YUV reports that it needs CameraX.
 */
package io.anyline2.camera

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed class ImageReceiverConfigFormat {
    /**
     * Defaults to false, so RGB and color YUV work without CameraX.
     */
    internal open fun isCameraXRequired(): Boolean = false

    /**
     * Colored image
     */
    object RGB : ImageReceiverConfigFormat()

    /**
     * YUV image
     *
     * Setting [isGrayOnly] requires CameraX.
     */
    data class YUV(val isGrayOnly: Boolean) : ImageReceiverConfigFormat() {
        override fun isCameraXRequired(): Boolean = isGrayOnly
    }
}
