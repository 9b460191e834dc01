package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Display attributes for a feedback element, all optional. The colors are kept as plain strings,
 * and no format is checked here.
 */
public class UIFeedbackElementAttributesConfig implements Serializable
{

    private final static long serialVersionUID = 3455072113312797430L;
    @Nullable
    @Json(name = "textColor")
    private String textColor;
    @Nullable
    @Json(name = "backgroundColor")
    private String backgroundColor;
    @Nullable
    @Json(name = "textAlignment")
    private UIFeedbackElementAttributesConfig.TextAlignment textAlignment;
    @Nullable
    @Json(name = "imageScaleType")
    private UIFeedbackElementAttributesConfig.ImageScaleType imageScaleType;

    /**
     * 
     * @return
     *     The textColor
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * 
     * @param textColor
     *     The textColor
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * 
     * @return
     *     The backgroundColor
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 
     * @param backgroundColor
     *     The backgroundColor
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 
     * @return
     *     The textAlignment
     */
    public UIFeedbackElementAttributesConfig.TextAlignment getTextAlignment() {
        return textAlignment;
    }

    /**
     * 
     * @param textAlignment
     *     The textAlignment
     */
    public void setTextAlignment(UIFeedbackElementAttributesConfig.TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    /**
     * 
     * @return
     *     The imageScaleType
     */
    public UIFeedbackElementAttributesConfig.ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    /**
     * 
     * @param imageScaleType
     *     The imageScaleType
     */
    public void setImageScaleType(UIFeedbackElementAttributesConfig.ImageScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackElementAttributesConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("textColor");
        sb.append('=');
        sb.append(((this.textColor == null)?"<null>":this.textColor));
        sb.append(',');
        sb.append("backgroundColor");
        sb.append('=');
        sb.append(((this.backgroundColor == null)?"<null>":this.backgroundColor));
        sb.append(',');
        sb.append("textAlignment");
        sb.append('=');
        sb.append(((this.textAlignment == null)?"<null>":this.textAlignment));
        sb.append(',');
        sb.append("imageScaleType");
        sb.append('=');
        sb.append(((this.imageScaleType == null)?"<null>":this.imageScaleType));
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
        result = ((result* 31)+((this.textColor == null)? 0 :this.textColor.hashCode()));
        result = ((result* 31)+((this.backgroundColor == null)? 0 :this.backgroundColor.hashCode()));
        result = ((result* 31)+((this.textAlignment == null)? 0 :this.textAlignment.hashCode()));
        result = ((result* 31)+((this.imageScaleType == null)? 0 :this.imageScaleType.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementAttributesConfig) == false) {
            return false;
        }
        UIFeedbackElementAttributesConfig rhs = ((UIFeedbackElementAttributesConfig) other);
        // Enum fields match by identity or by equals, which for enums is the same test.
        return ((this.textColor == rhs.textColor)||((this.textColor!= null)&&this.textColor.equals(rhs.textColor)))&&((this.backgroundColor == rhs.backgroundColor)||((this.backgroundColor!= null)&&this.backgroundColor.equals(rhs.backgroundColor)))&&((this.textAlignment == rhs.textAlignment)||((this.textAlignment!= null)&&this.textAlignment.equals(rhs.textAlignment)))&&((this.imageScaleType == rhs.imageScaleType)||((this.imageScaleType!= null)&&this.imageScaleType.equals(rhs.imageScaleType)));
    }

    public enum TextAlignment {

        @Json(name = "LEFT")
        LEFT("LEFT"),
        @Json(name = "CENTER")
        CENTER("CENTER"),
        @Json(name = "RIGHT")
        RIGHT("RIGHT");
        private final String label;
        /**
         * Filled once in the static block below, which runs after every constant has been
         * constructed, so each label is already set.
         */
        private final static HashMap<String, UIFeedbackElementAttributesConfig.TextAlignment> valueMap = new HashMap<String, UIFeedbackElementAttributesConfig.TextAlignment>();

        static {
            UIFeedbackElementAttributesConfig.TextAlignment[] values = UIFeedbackElementAttributesConfig.TextAlignment.values();
            for (UIFeedbackElementAttributesConfig.TextAlignment v: values) {
                // Two constants sharing a label would overwrite each other here, and the later one
                // would win.
                valueMap.put(v.label, v);
            }
        }

        private TextAlignment(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup by label. "left" or null is not found and throws
         * IllegalArgumentException carrying the given value as its message.
         */
        public static UIFeedbackElementAttributesConfig.TextAlignment fromValue(String value) {
            UIFeedbackElementAttributesConfig.TextAlignment constant = valueMap.get(value);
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

    /**
     * Same label, map and lookup scheme as TextAlignment. CENTER appears in both enums but they
     * are separate types that never compare equal.
     */
    public enum ImageScaleType {

        @Json(name = "CENTER")
        CENTER("CENTER"),
        @Json(name = "CENTER_CROP")
        CENTER_CROP("CENTER_CROP"),
        @Json(name = "CENTER_INSIDE")
        CENTER_INSIDE("CENTER_INSIDE"),
        @Json(name = "FIT_CENTER")
        FIT_CENTER("FIT_CENTER"),
        @Json(name = "FIT_XY")
        FIT_XY("FIT_XY");
        private final String label;
        private final static HashMap<String, UIFeedbackElementAttributesConfig.ImageScaleType> valueMap = new HashMap<String, UIFeedbackElementAttributesConfig.ImageScaleType>();

        static {
            UIFeedbackElementAttributesConfig.ImageScaleType[] values = UIFeedbackElementAttributesConfig.ImageScaleType.values();
            for (UIFeedbackElementAttributesConfig.ImageScaleType v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ImageScaleType(String label) {
            this.label = label;
        }

        /**
         * Unknown or null input throws IllegalArgumentException rather than returning null.
         */
        public static UIFeedbackElementAttributesConfig.ImageScaleType fromValue(String value) {
            UIFeedbackElementAttributesConfig.ImageScaleType constant = valueMap.get(value);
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
