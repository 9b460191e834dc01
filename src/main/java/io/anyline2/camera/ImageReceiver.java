/*
 * Holds the current raw camera frame and hands out YUV crops of it. Only code in this package can
 * create a receiver or set its frame. Both getters throw IllegalStateException when no frame is
 * set or when the frame is not an AnylineYuvImage.
 */
package io.anyline2.camera;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.model.AnylineYuvImage;

public class ImageReceiver {
    private AbstractAnylineImage rawImage;

    ImageReceiver() {

    }

    /**
     * Replaces the frame; later getter calls crop from the new one.
     */
    final void setRawImage(AbstractAnylineImage image) {
        this.rawImage = image;
    }

    public AbstractAnylineImage getRawImage() {
        return rawImage;
    }

    @NonNull
    public AnylineYuvImage getYuvImage(boolean grayScale) {
        if (rawImage != null) {
            if (rawImage instanceof AnylineYuvImage) {
                AnylineYuvImage yuvImage = (AnylineYuvImage) rawImage;
                // Crops from the origin to the frame's target width and height.
                return yuvImage.crop(0, 0, yuvImage.getTargetWidth(), yuvImage.getTargetHeight(), grayScale);
            } else {
                throw new IllegalStateException("No yuv image set!");
            }
        } else {
            throw new IllegalStateException("No yuv image set!");
        }
    }

    @NonNull
    public AnylineYuvImage getYuvImage(@NonNull Rect rect, boolean grayScale) {
        if (rawImage != null) {
            if (rawImage instanceof AnylineYuvImage) {
                // The Rect is converted to an origin plus a size: Rect(10, 20, 110, 70) crops
                // 100x50 starting at (10, 20).
                return ((AnylineYuvImage) rawImage).crop(rect.left, rect.top, rect.width(), rect.height(), grayScale);
            } else {
                throw new IllegalStateException("No yuv image set!");
            }
        } else {
            throw new IllegalStateException("No yuv image set!");
        }
    }
}
