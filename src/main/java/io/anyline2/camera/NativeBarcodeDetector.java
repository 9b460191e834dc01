/*
 * Owns the current NativeBarcodeRunnable and tracks whether barcode detection is enabled. Enabling
 * stops any previous runnable and builds a new one for the given listener and formats. Disabling
 * stops the runnable but keeps the reference, which the getter still returns.
 */
package io.anyline2.camera;

import androidx.annotation.NonNull;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.util.LogUtil;

import java.util.List;

public class NativeBarcodeDetector {

    private boolean barcodeDetectionEnabled = false;
    /**
     * Set to true on the first enable; no method of this class sets it back to false.
     */
    private boolean barcodeDetectionOperational = false;
    private NativeBarcodeRunnable nativeBarcodeRunnable;

    public NativeBarcodeDetector() {

    }

    public void enableBarcodeDetection(
            @NonNull NativeBarcodeResultListener listener,
            List<BarcodeFormat> supportedFormats) {
        this.barcodeDetectionEnabled = true;
        if (nativeBarcodeRunnable != null) {
            nativeBarcodeRunnable.stopDetection();
        }

        // A stopped runnable has no way to become active again, so a new one is built on every
        // enable.
        nativeBarcodeRunnable = new NativeBarcodeRunnable(listener, supportedFormats);
        barcodeDetectionOperational = true;
    }

    public void disableBarcodeDetection() {
        this.barcodeDetectionEnabled = false;
        if (nativeBarcodeRunnable != null) {
            this.nativeBarcodeRunnable.stopDetection();
        }
    }

    public boolean isBarcodeDetectionEnabled() {
        return barcodeDetectionEnabled;
    }

    public boolean isBarcodeDetectionOperational() {
        return barcodeDetectionOperational;
    }

    /**
     * Only stops the current runnable and creates no new one. Detection stays stopped until
     * enableBarcodeDetection runs again.
     */
    public void restartBarcodeDetection() {
        if (nativeBarcodeRunnable != null && barcodeDetectionOperational) {
            nativeBarcodeRunnable.stopDetection();
            LogUtil.d("NativeBarcodeDetector", "starting new barcode runnable after in background");
        }
    }

    public NativeBarcodeRunnable getNativeBarcodeDetectionRunnable() {
        return nativeBarcodeRunnable;
    }
}
