package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;

/**
 * Each JSON name and label equals the constant name, so JSON, value() and toString all agree.
 */
public enum BarcodeFormat {

    @Json(name = "AZTEC")
    AZTEC("AZTEC"),
    @Json(name = "CODABAR")
    CODABAR("CODABAR"),
    @Json(name = "CODE_39")
    CODE_39("CODE_39"),
    @Json(name = "CODE_93")
    CODE_93("CODE_93"),
    @Json(name = "CODE_128")
    CODE_128("CODE_128"),
    @Json(name = "DATA_MATRIX")
    DATA_MATRIX("DATA_MATRIX"),
    @Json(name = "EAN_8")
    EAN_8("EAN_8"),
    @Json(name = "EAN_13")
    EAN_13("EAN_13"),
    @Json(name = "ITF")
    ITF("ITF"),
    @Json(name = "PDF_417")
    PDF_417("PDF_417"),
    @Json(name = "QR_CODE")
    QR_CODE("QR_CODE"),
    @Json(name = "UPC_A")
    UPC_A("UPC_A"),
    @Json(name = "UPC_E")
    UPC_E("UPC_E"),
    @Json(name = "UNKNOWN")
    UNKNOWN("UNKNOWN");
    private final String label;
    /**
     * Filled once by the static block below, keyed by label.
     */
    private final static HashMap<String, BarcodeFormat> valueMap = new HashMap<String, BarcodeFormat>();

    static {
        BarcodeFormat[] values = BarcodeFormat.values();
        for (BarcodeFormat v: values) {
            valueMap.put(v.label, v);
        }
    }

    private BarcodeFormat(String label) {
        this.label = label;
    }

    /**
     * Exact, case-sensitive lookup. "QR_CODE" gives QR_CODE, while "qr_code", an unlisted name or
     * null throws IllegalArgumentException instead of returning UNKNOWN.
     */
    public static BarcodeFormat fromValue(String value) {
        BarcodeFormat constant = valueMap.get(value);
        if (constant!= null) {
            return constant;
        } else {
            throw new IllegalArgumentException(value);
        }
    }

    @java.lang.Override
    public String toString() {
        return this.label;
    }

    public String value() {
        return this.label;
    }

}
