/*
 * Receives a frame together with its ML Kit barcodes, whose boxes the runnable has already
 * remapped, or a failure message.
 */
package io.anyline2.camera;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline2.model.AbstractAnylineImage;

import java.util.List;

public interface NativeBarcodeResultListener {
    void onSuccess(final AbstractAnylineImage anylineImage, final List<Barcode> barcodes);
    void onFailure(String error);
}
