package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Serializable image output settings made of a format and a quality. Either may be null.
 */
public class ExportedScanResultImageParameters implements Serializable
{

    private final static long serialVersionUID = 729261775270705536L;
    @Nullable
    @Json(name = "format")
    private ExportedScanResultImageParameters.ExportedScanResultImageFormat format;
    /**
     * A newly constructed instance starts at 100. setQuality accepts any Integer, including null,
     * with no range check here.
     */
    @Nullable
    @Json(name = "quality")
    private Integer quality = 100;

    /**
     * 
     * @return
     *     The format
     */
    public ExportedScanResultImageParameters.ExportedScanResultImageFormat getFormat() {
        return format;
    }

    /**
     * 
     * @param format
     *     The format
     */
    public void setFormat(ExportedScanResultImageParameters.ExportedScanResultImageFormat format) {
        this.format = format;
    }

    /**
     * 
     * @return
     *     The quality
     */
    public Integer getQuality() {
        return quality;
    }

    /**
     * 
     * @param quality
     *     The quality
     */
    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ExportedScanResultImageParameters.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("format");
        sb.append('=');
        sb.append(((this.format == null)?"<null>":this.format));
        sb.append(',');
        sb.append("quality");
        sb.append('=');
        sb.append(((this.quality == null)?"<null>":this.quality));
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
        result = ((result* 31)+((this.format == null)? 0 :this.format.hashCode()));
        // With format null and quality 100 this gives 31*31 + 100 = 1061, since Integer.hashCode
        // returns the value itself.
        result = ((result* 31)+((this.quality == null)? 0 :this.quality.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if ((other instanceof ExportedScanResultImageParameters) == false) {
            return false;
        }
        ExportedScanResultImageParameters rhs = ((ExportedScanResultImageParameters) other);
        return ((this.format == rhs.format)||((this.format!= null)&&this.format.equals(rhs.format)))&&((this.quality == rhs.quality)||((this.quality!= null)&&this.quality.equals(rhs.quality)));
    }

    public enum ExportedScanResultImageFormat {

        @Json(name = "PNG")
        PNG("PNG"),
        @Json(name = "JPG")
        JPG("JPG");
        private final String label;
        /**
         * Enum constants are built before this static field is set, so the constructor must not
         * touch it. The static block below fills it once all constants exist.
         */
        private final static HashMap<String, ExportedScanResultImageParameters.ExportedScanResultImageFormat> valueMap = new HashMap<String, ExportedScanResultImageParameters.ExportedScanResultImageFormat>();

        static {
            ExportedScanResultImageParameters.ExportedScanResultImageFormat[] values = ExportedScanResultImageParameters.ExportedScanResultImageFormat.values();
            for (ExportedScanResultImageParameters.ExportedScanResultImageFormat v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ExportedScanResultImageFormat(String label) {
            this.label = label;
        }

        /**
         * The lookup is exact and case-sensitive. "png", "jpeg" or null throw
         * IllegalArgumentException with the input as message.
         */
        public static ExportedScanResultImageParameters.ExportedScanResultImageFormat fromValue(String value) {
            ExportedScanResultImageParameters.ExportedScanResultImageFormat constant = valueMap.get(value);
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
