package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class TinConfig implements Serializable
{
    private final static long serialVersionUID = -8938896044933709758L;
    /**
     * Scan Mode determining which type of tins to be detected
     * 
     */
    @Nullable
    @Json(name = "scanMode")
    private TinConfig.ScanMode scanMode = ScanMode.fromValue("UNIVERSAL");
    /**
     * Determines whether to correct an image if it is detected as upside down.
     * 
     */
    @Nullable
    @Json(name = "upsideDownMode")
    private TinConfig.UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");
    /**
     * The minimal overall confidence of a result
     * 
     */
    @Nullable
    @Json(name = "minConfidence")
    private Integer minConfidence;
    /**
     * Validates Production date
     * 
     */
    @Nullable
    @Json(name = "validateProductionDate")
    private Boolean validateProductionDate = Boolean.FALSE;
    /**
     * validate results against arbitrary RegEx
     * 
     */
    @Nullable
    @Json(name = "validationRegex")
    private String validationRegex;
    @Nullable
    @Json(name = "horizontalAlignmentRatio")
    private Double horizontalAlignmentRatio = 1.0;
    @Nullable
    @Json(name = "detectionMinHeightRatio")
    private Double detectionMinHeightRatio = 0.26;

    /**
     * Scan Mode determining which type of tins to be detected
     * 
     * @return
     *     The scanMode
     */
    public TinConfig.ScanMode getScanMode() {
        return scanMode;
    }

    /**
     * Scan Mode determining which type of tins to be detected
     * 
     * @param scanMode
     *     The scanMode
     */
    public void setScanMode(TinConfig.ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    /**
     * Determines whether to correct an image if it is detected as upside down.
     * 
     * @return
     *     The upsideDownMode
     */
    public TinConfig.UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    /**
     * Determines whether to correct an image if it is detected as upside down.
     * 
     * @param upsideDownMode
     *     The upsideDownMode
     */
    public void setUpsideDownMode(TinConfig.UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    /**
     * The minimal overall confidence of a result
     * 
     * @return
     *     The minConfidence
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    /**
     * The minimal overall confidence of a result
     * 
     * @param minConfidence
     *     The minConfidence
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * Validates Production date
     * 
     * @return
     *     The validateProductionDate
     */
    public Boolean getValidateProductionDate() {
        return validateProductionDate;
    }

    /**
     * Validates Production date
     * 
     * @param validateProductionDate
     *     The validateProductionDate
     */
    public void setValidateProductionDate(Boolean validateProductionDate) {
        this.validateProductionDate = validateProductionDate;
    }

    /**
     * validate results against arbitrary RegEx
     * 
     * @return
     *     The validationRegex
     */
    public String getValidationRegex() {
        return validationRegex;
    }

    /**
     * validate results against arbitrary RegEx
     * 
     * @param validationRegex
     *     The validationRegex
     */
    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /**
     * 
     * @return
     *     The horizontalAlignmentRatio
     */
    public Double getHorizontalAlignmentRatio() {
        return horizontalAlignmentRatio;
    }

    /**
     * 
     * @param horizontalAlignmentRatio
     *     The horizontalAlignmentRatio
     */
    public void setHorizontalAlignmentRatio(Double horizontalAlignmentRatio) {
        this.horizontalAlignmentRatio = horizontalAlignmentRatio;
    }

    /**
     * 
     * @return
     *     The detectionMinHeightRatio
     */
    public Double getDetectionMinHeightRatio() {
        return detectionMinHeightRatio;
    }

    /**
     * 
     * @param detectionMinHeightRatio
     *     The detectionMinHeightRatio
     */
    public void setDetectionMinHeightRatio(Double detectionMinHeightRatio) {
        this.detectionMinHeightRatio = detectionMinHeightRatio;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The header ends with '@' and the identity hash in hex, so two equal configs still print
        // differently.
        sb.append(TinConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scanMode");
        sb.append('=');
        sb.append(((this.scanMode == null)?"<null>":this.scanMode));
        sb.append(',');
        sb.append("upsideDownMode");
        sb.append('=');
        sb.append(((this.upsideDownMode == null)?"<null>":this.upsideDownMode));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
        sb.append(',');
        sb.append("validateProductionDate");
        sb.append('=');
        sb.append(((this.validateProductionDate == null)?"<null>":this.validateProductionDate));
        sb.append(',');
        sb.append("validationRegex");
        sb.append('=');
        sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
        sb.append(',');
        sb.append("horizontalAlignmentRatio");
        sb.append('=');
        sb.append(((this.horizontalAlignmentRatio == null)?"<null>":this.horizontalAlignmentRatio));
        sb.append(',');
        sb.append("detectionMinHeightRatio");
        sb.append('=');
        sb.append(((this.detectionMinHeightRatio == null)?"<null>":this.detectionMinHeightRatio));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Field order here differs from toString but matches equals; every field compared in
        // equals must also be hashed, or equal objects may hash apart.
        result = ((result* 31)+((this.horizontalAlignmentRatio == null)? 0 :this.horizontalAlignmentRatio.hashCode()));
        result = ((result* 31)+((this.detectionMinHeightRatio == null)? 0 :this.detectionMinHeightRatio.hashCode()));
        result = ((result* 31)+((this.validateProductionDate == null)? 0 :this.validateProductionDate.hashCode()));
        result = ((result* 31)+((this.upsideDownMode == null)? 0 :this.upsideDownMode.hashCode()));
        result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
        result = ((result* 31)+((this.scanMode == null)? 0 :this.scanMode.hashCode()));
        result = ((result* 31)+((this.validationRegex == null)? 0 :this.validationRegex.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof TinConfig) == false) {
            return false;
        }
        TinConfig rhs = ((TinConfig) other);
        // Each field matches when both are null or equals() holds; this is the same set of fields
        // hashCode uses.
        return ((((((((this.horizontalAlignmentRatio == rhs.horizontalAlignmentRatio)||((this.horizontalAlignmentRatio!= null)&&this.horizontalAlignmentRatio.equals(rhs.horizontalAlignmentRatio)))&&((this.detectionMinHeightRatio == rhs.detectionMinHeightRatio)||((this.detectionMinHeightRatio!= null)&&this.detectionMinHeightRatio.equals(rhs.detectionMinHeightRatio))))&&((this.validateProductionDate == rhs.validateProductionDate)||((this.validateProductionDate!= null)&&this.validateProductionDate.equals(rhs.validateProductionDate))))&&((this.upsideDownMode == rhs.upsideDownMode)||((this.upsideDownMode!= null)&&this.upsideDownMode.equals(rhs.upsideDownMode))))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))))&&((this.scanMode == rhs.scanMode)||((this.scanMode!= null)&&this.scanMode.equals(rhs.scanMode))))&&((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex))));
    }

    public enum ScanMode {

        @Json(name = "UNIVERSAL")
        UNIVERSAL("UNIVERSAL"),
        @Json(name = "DOT")
        DOT("DOT");
        private final String label;
        /**
         * Filled once by the static block below; read-only afterwards, so lookups need no locking.
         */
        private final static HashMap<String, TinConfig.ScanMode> valueMap = new HashMap<String, TinConfig.ScanMode>();

        static {
            TinConfig.ScanMode[] values = TinConfig.ScanMode.values();
            for (TinConfig.ScanMode v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ScanMode(String label) {
            this.label = label;
        }

        /**
         * Lookup is exact and case-sensitive on the label; null or an unknown label such as "dot"
         * throws IllegalArgumentException carrying the input.
         */
        public static TinConfig.ScanMode fromValue(String value) {
            TinConfig.ScanMode constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the wire label rather than the constant name, so toString output matches the
         * JSON form.
         */
        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

    public enum UpsideDownMode {

        @Json(name = "DISABLED")
        DISABLED("DISABLED"),
        @Json(name = "ENABLED")
        ENABLED("ENABLED"),
        @Json(name = "AUTO")
        AUTO("AUTO");
        private final String label;
        /**
         * Keyed by label, not by name(), so a constant whose label differs from its name is found
         * only by its label.
         */
        private final static HashMap<String, TinConfig.UpsideDownMode> valueMap = new HashMap<String, TinConfig.UpsideDownMode>();

        static {
            TinConfig.UpsideDownMode[] values = TinConfig.UpsideDownMode.values();
            for (TinConfig.UpsideDownMode v: values) {
                valueMap.put(v.label, v);
            }
        }

        private UpsideDownMode(String label) {
            this.label = label;
        }

        /**
         * Same contract as ScanMode.fromValue: exact label match, otherwise
         * IllegalArgumentException.
         */
        public static TinConfig.UpsideDownMode fromValue(String value) {
            TinConfig.UpsideDownMode constant = valueMap.get(value);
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

}
