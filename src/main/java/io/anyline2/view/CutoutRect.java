/*
 * Works out where a configured cutout sits on a camera preview, as two rectangles: a padded crop
 * region in camera-frame pixels and the bare cutout in view pixels. Sizing, placement and
 * alignment are done in frame units, with the view size divided by the scale, then snapped to even
 * values and clamped to the frame. Nothing is filled in until calcCutOutAndImageCropBounds runs;
 * before that rectOnImage and rectOnVisibleView are null and the offsets and frame size are zero.
 */
package io.anyline2.view;

import android.graphics.Rect;

import io.anyline.plugin.config.CutoutConfig;
import io.anyline2.sdk.extension.CutoutConfigExtensionKt;

public class CutoutRect {

    /**
     * Padded crop rectangle in frame pixels; after a mirrored call it holds the flipped
     * coordinates.
     */
    public Rect rectOnImage = null;
    public Rect rectOnVisibleView;

    CutoutConfig cutoutConfig;
    /**
     * View-pixel distance from the visible cutout's top-left corner to the crop rectangle's scaled
     * top-left corner, measured before any mirroring.
     */
    int cutoutCropOffsetOnViewX, cutoutCropOffsetOnViewY;

    private int frameWidth;
    private int frameHeight;

    public CutoutRect(final CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
    }

    /**
     * Returns at once, leaving every field from the previous call untouched, if any dimension is
     * zero or the config is null.
     */
    public void calcCutOutAndImageCropBounds(
            int frameWidth,
            int frameHeight,
            int viewWidth,
            int viewHeight,
            float scale,
            boolean isPreviewHorizontallyMirrored,
            boolean isPreviewVerticallyMirrored
    ) {

        if (frameWidth == 0 || frameHeight == 0 || viewWidth == 0 || viewHeight == 0 || cutoutConfig == null) {
            return;
        }

        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;

        final float rectWidthScaledToView = frameWidth * scale;
        final float rectHeightScaledToView = frameHeight * scale;
        // Converts the view size into frame pixels so that all sizing below is in frame units,
        // e.g. viewWidth 1080 at scale 1.5 gives 720.
        final int viewWidthInImageSize = (int) (viewWidth / scale);
        final int viewHeightInImageSize = (int) (viewHeight / scale);

        // first pass
        // We only want integer values as the rect can only have integer coordinates

        // first calculate size
        int cutoutWidth = CutoutConfigExtensionKt.width(cutoutConfig);
        int maxCutOutWidth = (int) (CutoutConfigExtensionKt.maxWidthPercent(cutoutConfig) / 100.0F * viewWidthInImageSize);
        // A configured width of 0 or one past the limit takes the limit, e.g. maxWidthPercent 80
        // of 720 gives 576.
        if (cutoutWidth == 0 || cutoutWidth > maxCutOutWidth) {
            cutoutWidth = maxCutOutWidth;
        }
        int cutoutHeight = viewHeightInImageSize;
        if (CutoutConfigExtensionKt.isRatioFromSizeDefined(cutoutConfig)) {
            // Ratio is width over height, so width 576 with ratio 4 gives height 144.
            cutoutHeight = Math.round(cutoutWidth / CutoutConfigExtensionKt.ratio(cutoutConfig));
        }
        int maxCutOutHeight = (int) (CutoutConfigExtensionKt.maxHeightPercent(cutoutConfig) / 100.0F * viewHeightInImageSize);
        if (cutoutHeight > maxCutOutHeight) {
            cutoutHeight = maxCutOutHeight;
            if (CutoutConfigExtensionKt.isRatioFromSizeDefined(cutoutConfig)) {
                // Recomputes the width from the clamped height so the aspect ratio is kept.
                cutoutWidth = Math.round(CutoutConfigExtensionKt.ratio(cutoutConfig) * maxCutOutHeight);
            }
        }
        // position
        int cutoutBackgroundRectWidth = cutoutWidth + CutoutConfigExtensionKt.cropPadding(cutoutConfig).x * 2;
        // Centres horizontally and then shifts by offset.x; if that pushes the right edge past the
        // view, the offset is dropped and the cutout is centred again.
        int cutoutLeft = (viewWidthInImageSize - cutoutWidth) / 2
                + CutoutConfigExtensionKt.offset(cutoutConfig).x;
        if (cutoutLeft + cutoutWidth > viewWidthInImageSize) {
            cutoutLeft = (viewWidthInImageSize - cutoutWidth) / 2;
        }
        // The crop rectangle grows by cropPadding on each side and is moved by cropOffset, while
        // cutoutLeft stays as it is for the view rectangle.
        int cutoutBackgroundRectLeft = cutoutLeft
                - CutoutConfigExtensionKt.cropPadding(cutoutConfig).x
                + CutoutConfigExtensionKt.cropOffset(cutoutConfig).x;

        int cutoutBackgroundRectHeight = cutoutHeight + CutoutConfigExtensionKt.cropPadding(cutoutConfig).y * 2;
        int cutoutTop;
        switch (CutoutConfigExtensionKt.alignment(cutoutConfig)) {
            // An unmatched alignment is handled like TOP.
            default:
            case TOP:
                cutoutTop = 0;
                break;
            case CENTER:
                cutoutTop = viewHeightInImageSize / 2 - cutoutHeight / 2;
                break;
            case BOTTOM:
                cutoutTop = viewHeightInImageSize - cutoutHeight;
                break;
            case TOP_HALF:
                // TOP_HALF centres the cutout on one third of the height and BOTTOM_HALF on two
                // thirds, e.g. 720/3*2 = 480.
                cutoutTop = viewHeightInImageSize / 3 - cutoutHeight / 2;
                break;
            case BOTTOM_HALF:
                cutoutTop = viewHeightInImageSize / 3 * 2 - cutoutHeight / 2;
                break;
        }
        cutoutTop += CutoutConfigExtensionKt.offset(cutoutConfig).y;
        // Running past the bottom discards both alignment and offset and centres vertically.
        if (cutoutTop + cutoutHeight > viewHeightInImageSize) {
            cutoutTop = (viewHeightInImageSize - cutoutHeight) / 2;
        }

        int cutoutBackgroundRectTop = cutoutTop
                - CutoutConfigExtensionKt.cropPadding(cutoutConfig).y
                + CutoutConfigExtensionKt.cropOffset(cutoutConfig).y;

        // second pass
        // make sure that all rects correctly align
        if (cutoutBackgroundRectLeft % 2 != 0) {
            // Odd values are raised by one to the next even number; a negative -3 becomes -2.
            cutoutBackgroundRectLeft += 1;
        }
        if (cutoutBackgroundRectTop % 2 != 0) {
            cutoutBackgroundRectTop += 1;
        }
        if (cutoutBackgroundRectWidth % 2 != 0) {
            cutoutBackgroundRectWidth += 1;
        }
        if (cutoutBackgroundRectHeight % 2 != 0) {
            cutoutBackgroundRectHeight += 1;
        }

        // and verify that crop bounds are within image bounds
        if (cutoutBackgroundRectWidth > frameWidth) {
            // Width is clamped before the left edge is fixed, so moving the left edge back inside
            // the frame cannot take it below zero.
            cutoutBackgroundRectWidth = frameWidth;
        }
        if (cutoutBackgroundRectLeft < 0) {
            cutoutBackgroundRectLeft = 0;
        }
        if (cutoutBackgroundRectLeft + cutoutBackgroundRectWidth > frameWidth) {
            cutoutBackgroundRectLeft = frameWidth - cutoutBackgroundRectWidth;
        }

        if (cutoutBackgroundRectHeight > frameHeight) {
            cutoutBackgroundRectHeight = frameHeight;
        }
        if (cutoutBackgroundRectTop < 0) {
            cutoutBackgroundRectTop = 0;
        }
        if (cutoutBackgroundRectTop + cutoutBackgroundRectHeight > frameHeight) {
            cutoutBackgroundRectTop = frameHeight - cutoutBackgroundRectHeight;
        }

        // Right and bottom are exclusive edges, at left plus width and top plus height.
        rectOnImage = new Rect(
                cutoutBackgroundRectLeft,
                cutoutBackgroundRectTop,
                cutoutBackgroundRectLeft + cutoutBackgroundRectWidth,
                cutoutBackgroundRectTop + cutoutBackgroundRectHeight
        );

        // now calculate the rect on the view (cutout without crop padding):
        float rectLeftOnImage = cutoutLeft * scale;
        // The view rectangle uses the unpadded cutout without cropOffset, scaled to view pixels
        // and clamped to the scaled frame size, not to the view size.
        float rectRightOnImage = rectLeftOnImage + cutoutWidth * scale;
        float rectTopOnImage = cutoutTop * scale;
        float rectBottomOnImage = rectTopOnImage + cutoutHeight * scale;

        if (rectLeftOnImage < 0) {
            rectLeftOnImage = 0;
        }
        if (rectRightOnImage > rectWidthScaledToView) {
            rectRightOnImage = rectWidthScaledToView;
        }
        if (rectTopOnImage < 0) {
            rectTopOnImage = 0;
        }
        if (rectBottomOnImage > rectHeightScaledToView) {
            rectBottomOnImage = rectHeightScaledToView;
        }

        rectOnVisibleView = new Rect();
        // Rounds each float edge to the nearest integer pixel.
        rectOnVisibleView.left = Math.round(rectLeftOnImage);
        rectOnVisibleView.top = Math.round(rectTopOnImage);
        rectOnVisibleView.right = Math.round(rectRightOnImage);
        rectOnVisibleView.bottom = Math.round(rectBottomOnImage);

        // For example, crop left 100 at scale 1.5 maps to 150, and with a visible left of 168 the
        // offset is -18.
        cutoutCropOffsetOnViewX = Math.round(rectOnImage.left * scale) - rectOnVisibleView.left;
        cutoutCropOffsetOnViewY = Math.round(rectOnImage.top * scale) - rectOnVisibleView.top;

        // Only rectOnImage is flipped, and only after the view rectangle and offsets are set, so
        // those keep unmirrored coordinates; frameWidth 1280 with crop 100..500 becomes 780..1180.
        if (isPreviewHorizontallyMirrored || isPreviewVerticallyMirrored) {
            Rect flippedCutoutCrop = new Rect(rectOnImage.left, rectOnImage.top, rectOnImage.right, rectOnImage.bottom);
            if (isPreviewHorizontallyMirrored) {
                flippedCutoutCrop.left = frameWidth - rectOnImage.right;
                flippedCutoutCrop.right = frameWidth - rectOnImage.left;
            }
            if (isPreviewVerticallyMirrored) {
                flippedCutoutCrop.top = frameHeight - rectOnImage.bottom;
                flippedCutoutCrop.bottom = frameHeight - rectOnImage.top;
            }
            rectOnImage = flippedCutoutCrop;
        }
    }

    public CutoutConfig getCutoutConfig() {
        return this.cutoutConfig;
    }

    public int getCutoutCropOffsetOnViewX() {
        return this.cutoutCropOffsetOnViewX;
    }

    public int getCutoutCropOffsetOnViewY() {
        return this.cutoutCropOffsetOnViewY;
    }

    /**
     * Frame size recorded by the last call that passed the input checks, or zero before one.
     */
    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
