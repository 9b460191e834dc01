/*
 * Wraps RGBA pixels that come from a byte array, a ByteBuffer or a Bitmap, and turns them into an
 * RGBA AnylineImage, then rotates it by targetOrientation and applies the flips. The Bitmap
 * constructor copies the pixels into a byte array and keeps its own copy of the bitmap, so
 * cloneImage can rebuild from that bitmap. Otherwise a clone copies `data`. The companion holds
 * helpers that convert between bitmaps and byte arrays and rotate bitmaps.
 */
package io.anyline2.model

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import io.anyline2.core.AnylineException
import io.anyline2.core.AnylineImage.ColorFormat
import io.anyline2.image.AnylineImage
import java.nio.ByteBuffer

class AnylineArgbImage : AbstractAnylineImage, Cloneable {
    var originalBitmap: Bitmap? = null

    constructor(
        targetWidth: Int, targetHeight: Int, originalWidth: Int,
        originalHeight: Int, data: ByteArray, targetOrientation: Int
    ) {
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        this.targetOrientation = targetOrientation
        this.isGrayOnly = false
        // Every constructor fixes the format as RGBA and marks the image as not gray-only.
        this.format = ImageFormat.FLEX_RGBA_8888
        this.content = InputContent.ByteArrayContent(data)
    }

    constructor(
        targetWidth: Int, targetHeight: Int, originalWidth: Int,
        originalHeight: Int, data: ByteBuffer, targetOrientation: Int
    ) {
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        this.targetOrientation = targetOrientation
        this.isGrayOnly = false
        this.format = ImageFormat.FLEX_RGBA_8888
        this.content = InputContent.ByteBufferContent(data)
    }

    constructor(bitmap: Bitmap, targetOrientation: Int) : this(
        InputContent.ByteArrayContent(bitmapToARGBByteArray(bitmap)), targetOrientation
    ) {
        this@AnylineArgbImage.originalBitmap =
            bitmap.copy(bitmap.config ?: defaultConfig, bitmap.isMutable)

        // For 90 or 270 the stored sizes swap the bitmap's sides. A 640x480 bitmap at 90 gets
        // targetWidth 480 and targetHeight 640. toAnylineImage swaps them back.
        if (this.targetOrientation == 90 || this.targetOrientation == 270) {
            this.targetWidth = bitmap.height
            this.targetHeight = bitmap.width
            this.originalWidth = bitmap.height
            this.originalHeight = bitmap.width
        } else {
            this.targetWidth = bitmap.width
            this.targetHeight = bitmap.height
            this.originalWidth = bitmap.width
            this.originalHeight = bitmap.height
        }
    }

    /**
     * This leaves all four sizes at 0, so the Bitmap constructor must set them after delegating
     * here.
     */
    private constructor(content: InputContent, targetOrientation: Int) {
        this.targetOrientation = targetOrientation
        this.isGrayOnly = false
        this.format = ImageFormat.FLEX_RGBA_8888
        this.content = content
    }


    @Throws(AnylineException::class)
    override fun toAnylineImage(): AnylineImage {
        val width: Int
        val height: Int
        // This undoes the swap so the raw buffer is described by its unrotated sides. With
        // targetWidth 480 and targetHeight 640 at 90, the buffer is read as 640 wide and 480 high
        // before rotate turns it.
        when (targetOrientation) {
            90, 270 -> {
                width = targetHeight
                height = targetWidth
            }

            else -> {
                width = targetWidth
                height = targetHeight
            }
        }
        // Buffer content is handed over directly, which avoids the array copy that `data` would
        // make. Array content goes through `data` as the same array. The row stride is width * 4
        // because each RGBA pixel takes 4 bytes, so a 640-wide row is 2560 bytes.
        val result: AnylineImage = if (content is InputContent.ByteBufferContent) {
            AnylineImage(
                (content as InputContent.ByteBufferContent).data,
                ColorFormat.RGBA,
                width,
                height,
                width * 4
            )
        } else {
            AnylineImage(data, ColorFormat.RGBA, width, height, width * 4)
        }

        // Rotation runs first, so the flips act on the already rotated image.
        if (targetOrientation != 0) {
            result.rotate(targetOrientation)
        }

        if (isLeftRightFlipped || isTopBottomFlipped) {
            result.flip(isLeftRightFlipped, isTopBottomFlipped)
        }

        return result
    }

    override fun cloneImage(): AnylineArgbImage {
        // A bitmap-based image is rebuilt from a fresh bitmap copy, which recomputes the pixels
        // and the sizes.
        return if (originalBitmap != null) {
            val originalBitmap: Bitmap = originalBitmap!!
            AnylineArgbImage(
                originalBitmap.copy(
                    originalBitmap.config ?: defaultConfig, originalBitmap.isMutable
                ), targetOrientation
            )
        } else {
            // `data` is non-null here because every constructor sets content. A buffer-backed
            // image clones into byte array content.
            AnylineArgbImage(
                targetWidth, targetHeight, originalWidth, originalHeight,
                data!!.copyOf(), targetOrientation
            )
        }
    }

    public override fun clone(): Any {
        return cloneImage()
    }

    companion object {
        private val defaultConfig = Bitmap.Config.ARGB_8888

        /**
         * The array must hold at least width * height * 4 bytes, since the ARGB_8888 bitmap copies
         * that many from the buffer.
         */
        fun argbByteArrayToBitmap(byteArray: ByteArray, width: Int, height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val buffer = ByteBuffer.wrap(byteArray)
            buffer.rewind()
            bitmap.copyPixelsFromBuffer(buffer)
            return bitmap
        }

        fun bitmapToARGBByteArray(bitmap: Bitmap): ByteArray {
            // The buffer is sized to byteCount, so the returned backing array holds exactly the
            // bitmap's raw pixels in its own config layout.
            val buffer = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(buffer)
            return buffer.array()
        }


        fun getRotatedBitmap(source: Bitmap, degrees: Float): Bitmap {
            val matrix = Matrix()
            // createBitmap shifts the rotated result so it fits, and the true flag filters it. A
            // 640x480 source at 90 degrees comes out 480x640.
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }
    }
}
