package io.anyline2.camera;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.Mapper;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the ML Kit barcode format constants to {@link BarcodeFormat} ({@link #getInstance()}) and
 * back ({@link #getRevInstance()}).
 */
public final class NativeBarcodeFormatToAnylineBarcodeFormatMapper implements Mapper<Integer, BarcodeFormat> {
    /**
     * Keyed by the ML Kit format constants. A constant without an entry, or null, maps to
     * BarcodeFormat.UNKNOWN.
     */
    private static final Map<Integer, BarcodeFormat> formats = new HashMap<>();
    private static final Map<BarcodeFormat, Integer> nativeFormats = new EnumMap<>(BarcodeFormat.class);
    private static final NativeBarcodeFormatToAnylineBarcodeFormatMapper instance = new NativeBarcodeFormatToAnylineBarcodeFormatMapper();
    /**
     * The reverse direction. A BarcodeFormat without an ML Kit counterpart, or null, maps to
     * Barcode.FORMAT_UNKNOWN.
     */
    private static final Mapper<BarcodeFormat, Integer> revInstance =
            format -> nativeFormats.containsKey(format) ? nativeFormats.get(format) : Barcode.FORMAT_UNKNOWN;

    static {
        // The static block runs after the field initialisers above, so both maps exist before the
        // first put.
        put(Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC);
        put(Barcode.FORMAT_CODABAR, BarcodeFormat.CODABAR);
        put(Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39);
        put(Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93);
        put(Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128);
        put(Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX);
        put(Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8);
        put(Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13);
        put(Barcode.FORMAT_ITF, BarcodeFormat.ITF);
        put(Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417);
        put(Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE);
        put(Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A);
        put(Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E);
    }

    /**
     * Fills both maps at once so they stay exact inverses. Each pair must appear only once.
     */
    private static void put(int nativeFormat, BarcodeFormat format) {
        formats.put(nativeFormat, format);
        nativeFormats.put(format, nativeFormat);
    }

    public static NativeBarcodeFormatToAnylineBarcodeFormatMapper getInstance() {
        return instance;
    }

    public static Mapper<BarcodeFormat, Integer> getRevInstance() {
        return revInstance;
    }

    /**
     * HashMap.get(null) gives null, so a null argument also yields UNKNOWN.
     */
    @Override
    public BarcodeFormat map(Integer nativeFormat) {
        BarcodeFormat format = formats.get(nativeFormat);
        return format != null ? format : BarcodeFormat.UNKNOWN;
    }
}
