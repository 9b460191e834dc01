// Stand-in for ML Kit barcode scanning (not served here): hands the decoding on to ZXing core
// (through io.anyline2.stub.BarcodeDecoding, shared with the native core stand-in) and
// reports each barcode with its ML Kit format, value and bounding box.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import io.anyline2.stub.BarcodeDecoding;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements AutoCloseable {
    private static final Map<BarcodeFormat, Integer> nativeFormats = new EnumMap<>(BarcodeFormat.class);

    static {
        nativeFormats.put(BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_128);
        nativeFormats.put(BarcodeFormat.CODE_39, Barcode.FORMAT_CODE_39);
        nativeFormats.put(BarcodeFormat.CODE_93, Barcode.FORMAT_CODE_93);
        nativeFormats.put(BarcodeFormat.CODABAR, Barcode.FORMAT_CODABAR);
        nativeFormats.put(BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_DATA_MATRIX);
        nativeFormats.put(BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_13);
        nativeFormats.put(BarcodeFormat.EAN_8, Barcode.FORMAT_EAN_8);
        nativeFormats.put(BarcodeFormat.ITF, Barcode.FORMAT_ITF);
        nativeFormats.put(BarcodeFormat.QR_CODE, Barcode.FORMAT_QR_CODE);
        nativeFormats.put(BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_A);
        nativeFormats.put(BarcodeFormat.UPC_E, Barcode.FORMAT_UPC_E);
        nativeFormats.put(BarcodeFormat.PDF_417, Barcode.FORMAT_PDF417);
        nativeFormats.put(BarcodeFormat.AZTEC, Barcode.FORMAT_AZTEC);
    }

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (options.getFormats() != Barcode.FORMAT_ALL_FORMATS) {
            EnumSet<BarcodeFormat> possible = EnumSet.noneOf(BarcodeFormat.class);
            for (Map.Entry<BarcodeFormat, Integer> entry : nativeFormats.entrySet()) {
                if ((options.getFormats() & entry.getValue()) != 0) {
                    possible.add(entry.getKey());
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        }
    }

    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("The scanner is closed"));
        }
        LuminanceSource source;
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        } else if (image.getFormat() == InputImage.IMAGE_FORMAT_NV21 || image.getFormat() == InputImage.IMAGE_FORMAT_YV12) {
            source = new PlanarYUVLuminanceSource(image.getByteArray(), image.getWidth(), image.getHeight(), 0, 0,
                    image.getWidth(), image.getHeight(), false);
        } else {
            return Tasks.forException(new IllegalArgumentException("Unsupported image format " + image.getFormat()));
        }
        List<Barcode> barcodes = new ArrayList<>();
        for (Result result : BarcodeDecoding.decodeAll(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
            int[] box = BarcodeDecoding.bounds(result);
            Integer format = nativeFormats.get(result.getBarcodeFormat());
            barcodes.add(new Barcode(format != null ? format : Barcode.FORMAT_UNKNOWN, result.getText(),
                    new Rect(box[0], box[1], box[2], box[3])));
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() {
        closed = true;
    }
}
