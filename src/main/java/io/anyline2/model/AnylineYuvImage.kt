package io.anyline2.model

import android.graphics.ImageFormat
import android.media.Image
import io.anyline2.core.AnylineException
import io.anyline2.core.AnylineImage.ColorFormat
import io.anyline2.image.AnylineImage

/**
 * A camera frame in NV21 (the Y plane, then interleaved V/U rows), or only its Y plane when
 * [isGrayOnly]. The planes are copied, so the camera may close the [Image] right after.
 */
class AnylineYuvImage : AbstractAnylineImage, Cloneable {

    /**
     * @param yuvImage a YUV_420_888 image
     * @param rotation the clockwise rotation that turns the frame upright
     * @param offsetX left edge of the part of the image to keep
     * @param offsetY top edge of the part of the image to keep
     * @param width width of the kept part once rotated upright
     * @param height height of the kept part once rotated upright
     */
    constructor(yuvImage: Image, rotation: Int, offsetX: Int, offsetY: Int, width: Int, height: Int, grayOnly: Boolean) {
        // width and height describe the upright image. For 90 or 270 the raw crop is transposed,
        // e.g. upright 720x1280 at 90 means a 1280x720 crop.
        val swapped = rotation == 90 || rotation == 270
        val cropWidth = if (swapped) height else width
        val cropHeight = if (swapped) width else height
        val planes = yuvImage.planes
        // Y is one byte per pixel, plus one V and one U byte per 2x2 block, rounded up. For 5x3:
        // 15 + 2*3*2 = 27 bytes.
        val nv21 = ByteArray(if (grayOnly) cropWidth * cropHeight else cropWidth * cropHeight + 2 * ((cropWidth + 1) / 2) * ((cropHeight + 1) / 2))
        val y = planes[0]
        for (row in 0 until cropHeight) {
            for (col in 0 until cropWidth) {
                // rowStride and pixelStride are honoured so that padded or interleaved planes read
                // correctly.
                nv21[row * cropWidth + col] = y.buffer.get((offsetY + row) * y.rowStride + (offsetX + col) * y.pixelStride)
            }
        }
        if (!grayOnly) {
            val u = planes[1]
            val v = planes[2]
            var i = cropWidth * cropHeight
            for (row in 0 until (cropHeight + 1) / 2) {
                for (col in 0 until (cropWidth + 1) / 2) {
                    // Chroma has half resolution. An odd offset rounds down to the chroma block
                    // that contains it.
                    val sourceRow = offsetY / 2 + row
                    val sourceCol = offsetX / 2 + col
                    // V before U is the NV21 order; swapping them would give NV12 and swapped
                    // colours.
                    nv21[i++] = v.buffer.get(sourceRow * v.rowStride + sourceCol * v.pixelStride)
                    nv21[i++] = u.buffer.get(sourceRow * u.rowStride + sourceCol * u.pixelStride)
                }
            }
        }
        // The crop keeps its unrotated size as original; target holds the upright size, and the
        // rotation is applied only in toAnylineImage.
        init(nv21, cropWidth, cropHeight, width, height, rotation, grayOnly)
    }

    private constructor(nv21: ByteArray, originalWidth: Int, originalHeight: Int, targetWidth: Int, targetHeight: Int, rotation: Int, grayOnly: Boolean) {
        init(nv21, originalWidth, originalHeight, targetWidth, targetHeight, rotation, grayOnly)
    }

    private fun init(nv21: ByteArray, originalWidth: Int, originalHeight: Int, targetWidth: Int, targetHeight: Int, rotation: Int, grayOnly: Boolean) {
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.targetOrientation = rotation
        this.isGrayOnly = grayOnly
        this.format = ImageFormat.NV21
        this.content = InputContent.ByteArrayContent(nv21)
    }

    /**
     * The part at ([left], [top]) of size [width] x [height] of the unrotated frame, as a new image;
     * [grayScale] keeps only its Y plane.
     */
    fun crop(left: Int, top: Int, width: Int, height: Int, grayScale: Boolean): AnylineYuvImage {
        // Coordinates are in the unrotated frame. A region outside it makes arraycopy throw.
        val source = data!!
        val gray = grayScale || isGrayOnly
        val out = ByteArray(if (gray) width * height else width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2))
        for (row in 0 until height) {
            // Source Y rows are originalWidth bytes apart.
            System.arraycopy(source, (top + row) * originalWidth + left, out, row * width, width)
        }
        if (!gray) {
            val chromaStart = originalWidth * originalHeight
            // One source chroma row holds a V/U pair per two pixels, e.g. width 641 gives 642
            // bytes.
            val chromaRowBytes = 2 * ((originalWidth + 1) / 2)
            for (row in 0 until (height + 1) / 2) {
                // (left / 2) * 2 starts each copy on the V byte of a pair. An odd left rounds
                // down.
                System.arraycopy(source, chromaStart + (top / 2 + row) * chromaRowBytes + (left / 2) * 2,
                    out, width * height + row * 2 * ((width + 1) / 2), 2 * ((width + 1) / 2))
            }
        }
        val swapped = targetOrientation == 90 || targetOrientation == 270
        // The crop keeps the rotation, so its target size is transposed for 90 and 270.
        return AnylineYuvImage(out, width, height, if (swapped) height else width, if (swapped) width else height, targetOrientation, gray)
    }

    @Throws(AnylineException::class)
    override fun toAnylineImage(): AnylineImage {
        // Row stride equals originalWidth because the stored data has no padding.
        val result = AnylineImage(data, if (isGrayOnly) ColorFormat.GRAY else ColorFormat.YUV, originalWidth, originalHeight, originalWidth)
        // Rotation comes before flipping, so the flips act on the upright image.
        if (targetOrientation != 0) {
            result.rotate(targetOrientation)
        }
        if (isLeftRightFlipped || isTopBottomFlipped) {
            result.flip(isLeftRightFlipped, isTopBottomFlipped)
        }
        return result
    }

    /**
     * The byte array is copied, so the clone and this image share no pixel data.
     */
    override fun cloneImage(): AnylineYuvImage =
        AnylineYuvImage(data!!.copyOf(), originalWidth, originalHeight, targetWidth, targetHeight, targetOrientation, isGrayOnly)

    public override fun clone(): Any = cloneImage()
}
