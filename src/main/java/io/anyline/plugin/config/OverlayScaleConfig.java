package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * One axis of an overlay size or offset: a scale type paired with a numeric value. Either may be
 * null.
 */
public class OverlayScaleConfig implements Serializable
{

    private final static long serialVersionUID = 880333698457686697L;
    @Nullable
    @Json(name = "scaleType")
    private OverlayScaleConfig.OverlayScaleTypeConfig scaleType;
    /**
     * Boxed Double, so an unset value stays null instead of defaulting to 0.0.
     */
    @Nullable
    @Json(name = "scaleValue")
    private Double scaleValue;

    /**
     * 
     * @return
     *     The scaleType
     */
    public OverlayScaleConfig.OverlayScaleTypeConfig getScaleType() {
        return scaleType;
    }

    /**
     * 
     * @param scaleType
     *     The scaleType
     */
    public void setScaleType(OverlayScaleConfig.OverlayScaleTypeConfig scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 
     * @return
     *     The scaleValue
     */
    public Double getScaleValue() {
        return scaleValue;
    }

    /**
     * 
     * @param scaleValue
     *     The scaleValue
     */
    public void setScaleValue(Double scaleValue) {
        this.scaleValue = scaleValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayScaleConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scaleType");
        sb.append('=');
        sb.append(((this.scaleType == null)?"<null>":this.scaleType));
        sb.append(',');
        sb.append("scaleValue");
        sb.append('=');
        sb.append(((this.scaleValue == null)?"<null>":this.scaleValue));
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
        result = ((result* 31)+((this.scaleType == null)? 0 :this.scaleType.hashCode()));
        // Double.hashCode uses the bit pattern, so 0.0 and -0.0 hash differently.
        result = ((result* 31)+((this.scaleValue == null)? 0 :this.scaleValue.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayScaleConfig) == false) {
            return false;
        }
        OverlayScaleConfig rhs = ((OverlayScaleConfig) other);
        // Double.equals compares bit patterns: NaN equals NaN, but 0.0 does not equal -0.0, unlike
        // the == operator on primitives.
        return ((this.scaleType == rhs.scaleType)||((this.scaleType!= null)&&this.scaleType.equals(rhs.scaleType)))&&((this.scaleValue == rhs.scaleValue)||((this.scaleValue!= null)&&this.scaleValue.equals(rhs.scaleValue)));
    }

    /**
     * Accepted JSON names are FIXED_PX, OVERLAY and KEEP_RATIO, each identical to its label.
     */
    public enum OverlayScaleTypeConfig {

        @Json(name = "FIXED_PX")
        FIXED_PX("FIXED_PX"),
        @Json(name = "OVERLAY")
        OVERLAY("OVERLAY"),
        @Json(name = "KEEP_RATIO")
        KEEP_RATIO("KEEP_RATIO");
        private final String label;
        private final static HashMap<String, OverlayScaleConfig.OverlayScaleTypeConfig> valueMap = new HashMap<String, OverlayScaleConfig.OverlayScaleTypeConfig>();

        static {
            OverlayScaleConfig.OverlayScaleTypeConfig[] values = OverlayScaleConfig.OverlayScaleTypeConfig.values();
            for (OverlayScaleConfig.OverlayScaleTypeConfig v: values) {
                valueMap.put(v.label, v);
            }
        }

        private OverlayScaleTypeConfig(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup. An unknown string or null throws IllegalArgumentException
         * with the value as its message.
         */
        public static OverlayScaleConfig.OverlayScaleTypeConfig fromValue(String value) {
            OverlayScaleConfig.OverlayScaleTypeConfig constant = valueMap.get(value);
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
