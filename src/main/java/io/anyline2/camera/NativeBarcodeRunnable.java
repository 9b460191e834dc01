/*
 * Runs ML Kit barcode scanning on camera frames, one run at a time, on its own single-thread
 * executor. processImage stores the latest frame and queues this runnable. run reads that frame,
 * wraps it as an InputImage, and starts an asynchronous scan. handleBarcodes then rewrites each
 * result box into the image's orientation before calling the listener. stopDetection deactivates
 * the runnable for good, closes the scanner and shuts down the executor, and it shares a lock with
 * frame storing and queuing.
 */
package io.anyline2.camera;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.model.AnylineArgbImage;
import io.anyline2.model.AnylineYuvImage;
import io.anyline2.util.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class NativeBarcodeRunnable extends AbstractMlKitDetector {

    private final NativeBarcodeResultListener listener;
    private BarcodeScanner scanner;
    private BarcodeScannerOptions scannerOptions;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guards the image field, the second active check and the queuing step, as well as shutdown.
     * This keeps processImage from queuing onto an executor that stopDetection is shutting down.
     */
    private final Object lock = new Object();
    /**
     * Volatile so that other threads can poll it. run sets it to true at its start, and the task's
     * complete listener or the exception handler clears it.
     */
    public volatile boolean processing = false;
    protected AbstractAnylineImage image = null;
    /**
     * Set to true in the constructor; only stopDetection sets it to false.
     */
    private boolean active;

    NativeBarcodeRunnable(NativeBarcodeResultListener listener, List<BarcodeFormat> supportedFormats) {
        super(ContextProvider.getInstance());
        // Maps each requested format to ML Kit's integer constant. The builder takes one format
        // plus a varargs array, and here the first format is passed both alone and inside the full
        // array. A null or empty list falls back to all formats.
        if (supportedFormats != null && !supportedFormats.isEmpty()) {
            int[] formats = new int[supportedFormats.size()];
            int idx = 0;
            for (BarcodeFormat barcodeFormat : supportedFormats) {
                formats[idx++] = NativeBarcodeFormatToAnylineBarcodeFormatMapper.getRevInstance().map(barcodeFormat);
            }

            this.scannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(formats[0], formats).build();
        } else {
            this.scannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();
        }

        this.scanner = BarcodeScanning.getClient(scannerOptions);
        this.active = true;

        this.listener = listener;
    }

    /**
     * Rewrites each barcode's bounding box in place before passing the list on, so listeners only
     * see the remapped coordinates.
     */
    private void handleBarcodes(List<Barcode> barcodes, AbstractAnylineImage image) {
        if (!barcodes.isEmpty()) {
            // image is the frame that was scanned, even if a newer frame has been stored since.
            for (Barcode barcode : barcodes) {
                int left, top, right, bottom;

                // map the bounding box from the detector's frame back to the image orientation
                if (image instanceof AnylineYuvImage) {
                    // Orientation 0 swaps the axes: a box with left 10, top 20, right 50, bottom
                    // 80 becomes left 20, top 10, right 80, bottom 50.
                    switch (image.getTargetOrientation()) {
                        case 0:
                            left = barcode.getBoundingBox().top;
                            top = barcode.getBoundingBox().left;
                            right = barcode.getBoundingBox().bottom;
                            bottom = barcode.getBoundingBox().right;
                            break;
                        // Swaps the axes and subtracts from the original size. For a 640x480
                        // frame, box (10, 20, 50, 80) becomes left 460, top 630, right 400, bottom
                        // 590.
                        case 180:
                            left = image.getOriginalHeight() - barcode.getBoundingBox().top;
                            top = image.getOriginalWidth() - barcode.getBoundingBox().left;
                            right = image.getOriginalHeight() - barcode.getBoundingBox().bottom;
                            bottom = image.getOriginalWidth() - barcode.getBoundingBox().right;
                            break;
                        case 270:
                            left = barcode.getBoundingBox().right;
                            top = image.getOriginalHeight() - barcode.getBoundingBox().bottom;
                            right = barcode.getBoundingBox().left;
                            bottom = image.getOriginalHeight() - barcode.getBoundingBox().top;
                            break;
                        // Covers 90 and any other angle by flipping vertically against the
                        // original height, with no axis swap.
                        default:
                            left = barcode.getBoundingBox().left;
                            top = image.getOriginalHeight() - barcode.getBoundingBox().top;
                            right = barcode.getBoundingBox().right;
                            bottom = image.getOriginalHeight() - barcode.getBoundingBox().bottom;
                    }
                } else {
                    // Non-YUV frames get the same axis swap as orientation 0, whatever their
                    // target orientation.
                    left = barcode.getBoundingBox().top;
                    top = barcode.getBoundingBox().left;
                    right = barcode.getBoundingBox().bottom;
                    bottom = barcode.getBoundingBox().right;
                }

                barcode.getBoundingBox().left = left;
                barcode.getBoundingBox().top = top;
                barcode.getBoundingBox().right = right;
                barcode.getBoundingBox().bottom = bottom;
            }

            this.listener.onSuccess(image, barcodes);
        } else {
            this.listener.onFailure("No barcode detected");
        }
    }

    /**
     * Frames are dropped silently when the runnable is inactive or either dimension is zero or
     * negative. Each accepted call queues one more run, and each run scans whatever frame is
     * stored when it starts.
     */
    public synchronized final void processImage(@NonNull AbstractAnylineImage image) {
        if (!this.active) {
            return;
        } else if (image.getOriginalWidth() <= 0 || image.getOriginalHeight() <= 0) {
            return;
        }

        synchronized (this.lock) {
            this.image = image;
            if (this.active) {
                executor.execute(this);
            }
        }
    }

    /**
     * Closing the scanner under the lock means processImage cannot queue new work while it closes.
     * The worker thread ends once its queued runs are done.
     */
    final void stopDetection() {
        // Holding the lock, processImage sees active as false before the executor shuts down.
        synchronized (this.lock) {
            this.active = false;
            this.scanner.close();
            this.executor.shutdown();
            this.lock.notifyAll();
        }
    }

    /**
     * Only starts the scan, which finishes asynchronously. The executor can therefore begin the
     * next queued run before this run's result arrives.
     */
    @Override
    public final void run() {
        try {
            this.processing = true;
            // The frame is read once, so the type check, the scan and the result use the same one.
            AbstractAnylineImage image = this.image;
            if (listener != null && active) {
                InputImage inputImage;
                // ARGB frames use their original bitmap, rebuilt from raw data when absent, and
                // pass the target orientation as the rotation. Other frames go in as raw bytes
                // with rotation 0 and their own format code, and handleBarcodes accounts for the
                // orientation afterwards.
                if (image instanceof AnylineArgbImage) {
                    Bitmap bitmap = ((AnylineArgbImage) image).getOriginalBitmap();
                    if (bitmap == null) {
                        bitmap = AnylineArgbImage.Companion.argbByteArrayToBitmap(image.getData(), image.getOriginalWidth(), image.getOriginalHeight());
                    }
                    inputImage = InputImage.fromBitmap(bitmap, image.getTargetOrientation());
                } else {
                    inputImage = InputImage.fromByteArray(image.getData(), image.getOriginalWidth(), image.getOriginalHeight(), 0, image.getFormat());
                }

                // On success the boxes are remapped and forwarded, and on failure the exception
                // text goes to the listener. The complete listener clears processing after either
                // outcome.
                scanner.process(inputImage)
                        .addOnSuccessListener(barcodes -> handleBarcodes(barcodes, image))
                        .addOnFailureListener(e -> listener.onFailure(e.toString()))
                        .addOnCompleteListener(task -> this.processing = false);

            }
        } catch (Exception ex) {
            // Errors while building the input or starting the scan are logged and clear
            // processing. active is left unchanged, so later frames are still scanned.
            LogUtil.e("NativeBarcodeDetection", "Barcode detection exception: " + ex.getMessage() + "\nTerminating barcode detection.");
            this.processing = false;
        }
    }
}
