/*
 * Converts ML Kit barcode detections into a BarcodeResult and sends it, paired with the scanned
 * image, to every event in the camera view's barcodeEvents list. Each barcode's box becomes four
 * corner points. The box is mirrored when the preview is mirrored and the image's target
 * orientation is 90 or 270. Barcodes without a bounding box are skipped.
 */
package io.anyline2.camera;

import android.graphics.Rect;
import android.util.Pair;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AbstractAnylineImage;

import java.util.ArrayList;
import java.util.List;

final class BarcodeResultForwarder implements NativeBarcodeResultListener {
    final CameraView cameraView;
    BarcodeResultForwarder(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public final void onSuccess(AbstractAnylineImage anylineImage, List<Barcode> barcodes) {
        // A null image, or a null or empty barcode list, produces no event at all.
        if (barcodes != null && barcodes.size() > 0 && anylineImage != null) {
            BarcodeResult barcodeResult = new BarcodeResult();
            barcodeResult.setBarcodes(new ArrayList<>());

            for (Barcode barcodeVal : barcodes) {
                Rect boundingBox = barcodeVal.getBoundingBox();
                if (boundingBox != null) {
                    int left = boundingBox.left;
                    int top = boundingBox.top;
                    int right = boundingBox.right;
                    int bottom = boundingBox.bottom;

                    // The controller is read again for each barcode and may be null, in which case
                    // no mirroring is applied.
                    final CameraController cameraController = cameraView.cameraController;
                    // Mirroring subtracts each edge from the original size, so the edges trade
                    // sides: with width 640, left 100 and right 300 become 540 and 340, leaving
                    // left greater than right.
                    if (cameraController != null && cameraController.isPreviewMirrored() && (anylineImage.getTargetOrientation() == 90 || anylineImage.getTargetOrientation() == 270)) {
                        left = anylineImage.getOriginalWidth() - left;
                        right = anylineImage.getOriginalWidth() - right;
                        top = anylineImage.getOriginalHeight() - top;
                        bottom = anylineImage.getOriginalHeight() - bottom;
                    }

                    // The corners are stored as (top, left), (top, right), (bottom, right),
                    // (bottom, left), each pair giving the row before the column.
                    ArrayList<Integer> bCoords = new ArrayList<>();
                    bCoords.add(top);
                    bCoords.add(left);
                    bCoords.add(top);
                    bCoords.add(right);
                    bCoords.add(bottom);
                    bCoords.add(right);
                    bCoords.add(bottom);
                    bCoords.add(left);

                    io.anyline.plugin.result.Barcode barcode = new io.anyline.plugin.result.Barcode();
                    barcode.setValue(barcodeVal.getDisplayValue());
                    // The view's mapper turns ML Kit's integer format into the value whose string
                    // form is stored.
                    barcode.setFormat(cameraView.barcodeFormatMapper.map(barcodeVal.getFormat()).toString());
                    barcode.setCoordinates(bCoords);
                    barcodeResult.getBarcodes().add(barcode);
                }
            }

            // Iterates while holding the list's monitor. Every event receives the same Pair
            // instance. Its result can hold zero barcodes if every detected barcode lacked a box.
            synchronized (cameraView.barcodeEvents) {
                for (Event event : cameraView.barcodeEvents) {
                    event.eventReceived(new Pair(anylineImage, barcodeResult));
                }
            }

        }
    }

    @Override
    public final void onFailure(String error) {
    }
}
