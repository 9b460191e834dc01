package io.anyline2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import io.anyline2.image.AnylineImage;

/**
 * RGBA frames for the scan tests, drawn with ZXing's encoder.
 */
public final class TestImages {
    private TestImages() {
    }

    /** A white frame of the given size with the barcode drawn at (left, top). */
    public static AnylineImage withBarcode(String value, BarcodeFormat format, int width, int height, int left, int top,
                                           int size) throws Exception {
        // QR codes are encoded square. Other formats are half as tall as wide: size 200 asks for a
        // 200x100 matrix.
        BitMatrix matrix = new MultiFormatWriter().encode(value, format, size, format == BarcodeFormat.QR_CODE ? size : size / 2);
        byte[] rgba = white(width, height);
        // Callers keep left plus matrix width within width, and top plus matrix height within
        // height.
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Four bytes per pixel, row by row. For width 320, pixel (60, 20) starts at
                    // (20*320+60)*4 = 25840.
                    int i = ((top + y) * width + left + x) * 4;
                    // Only RGB turns black. Alpha stays 0xff.
                    rgba[i] = rgba[i + 1] = rgba[i + 2] = 0;
                }
            }
        }
        return new AnylineImage(rgba, width, height);
    }

    public static AnylineImage blank(int width, int height) {
        return new AnylineImage(white(width, height), width, height);
    }

    private static byte[] white(int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        java.util.Arrays.fill(rgba, (byte) 0xff);
        return rgba;
    }
}
