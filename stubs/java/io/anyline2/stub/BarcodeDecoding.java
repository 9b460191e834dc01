// Part of the native core stand-in (stubs/anylineCore): its scan controller hands the luminance of
// a frame to this class, which decodes the barcodes in it with ZXing core. The ML Kit stand-in
// decodes through it too.
package io.anyline2.stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BarcodeDecoding {
    private BarcodeDecoding() {
    }

    /**
     * Decodes the barcodes in a grayscale image that lies at (offsetX, offsetY) of the frame.
     *
     * @param formats the plugin config's barcodeFormats as a JSON array, or null; without it, or
     * when it lists ALL, every format is decoded, else only the listed ones that ZXing knows
     *
     * @return a JSON array of {value, format, coordinates} with the corners (top left, top right,
     * bottom right, bottom left) in frame coordinates, or null when no barcode is found
     */
    public static String decode(byte[] luminance, int width, int height, int offsetX, int offsetY, String formats)
            throws Exception {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        JSONArray listed = formats == null ? new JSONArray() : new JSONArray(formats);
        Set<BarcodeFormat> possible = EnumSet.noneOf(BarcodeFormat.class);
        boolean all = listed.length() == 0;
        for (int i = 0; i < listed.length(); i++) {
            all |= "ALL".equals(listed.optString(i));
            for (BarcodeFormat format : BarcodeFormat.values()) {
                if (format.name().equals(listed.optString(i))) {
                    possible.add(format);
                }
            }
        }
        if (!all) {
            if (possible.isEmpty()) {
                return null;
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        }
        Result[] results = decodeAll(bitmap, hints);
        if (results.length == 0) {
            return null;
        }
        JSONArray barcodes = new JSONArray();
        for (Result result : results) {
            int[] box = bounds(result);
            int l = box[0] + offsetX, t = box[1] + offsetY;
            int r = box[2] + offsetX, b = box[3] + offsetY;
            barcodes.put(new JSONObject()
                    .put("value", result.getText())
                    .put("format", result.getBarcodeFormat().name())
                    .put("coordinates", new JSONArray(new int[]{l, t, r, t, r, b, l, b})));
        }
        return barcodes.toString();
    }

    /** The barcodes that ZXing finds in the bitmap with these hints; none when it finds none. */
    public static Result[] decodeAll(BinaryBitmap bitmap, Map<DecodeHintType, Object> hints) {
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    /** The box around a barcode's result points: left, top, right, bottom. */
    public static int[] bounds(Result result) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (ResultPoint point : result.getResultPoints()) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        return new int[]{Math.round(left), Math.round(top), Math.round(right), Math.round(bottom)};
    }
}
