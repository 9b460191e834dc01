package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Visual and result feedback settings read from JSON by Moshi. Every field may be null, and no
 * defaults are set here. Colors are kept as raw strings and are never parsed in this class.
 */
public class ScanFeedbackConfig implements Serializable
{

    /**
     * Kept fixed so Java-serialized instances still load. Changing it breaks reading older
     * serialized forms.
     */
    private final static long serialVersionUID = -3300288401161468353L;
    @Nullable
    @Json(name = "style")
    private ScanFeedbackConfig.Style style;
    @Nullable
    @Json(name = "animation")
    private ScanFeedbackConfig.Animation animation;
    @Nullable
    @Json(name = "animationDuration")
    private Integer animationDuration;
    @Nullable
    @Json(name = "strokeWidth")
    private Integer strokeWidth;
    @Nullable
    @Json(name = "strokeColor")
    private String strokeColor;
    @Nullable
    @Json(name = "fillColor")
    private String fillColor;
    @Nullable
    @Json(name = "cornerRadius")
    private Integer cornerRadius;
    @Nullable
    @Json(name = "redrawTimeout")
    private Integer redrawTimeout;
    @Nullable
    @Json(name = "beepOnResult")
    private Boolean beepOnResult;
    @Nullable
    @Json(name = "vibrateOnResult")
    private Boolean vibrateOnResult;
    @Nullable
    @Json(name = "blinkAnimationOnResult")
    private Boolean blinkAnimationOnResult;

    /**
     * 
     * @return
     *     The style
     */
    public ScanFeedbackConfig.Style getStyle() {
        return style;
    }

    /**
     * 
     * @param style
     *     The style
     */
    public void setStyle(ScanFeedbackConfig.Style style) {
        this.style = style;
    }

    /**
     * 
     * @return
     *     The animation
     */
    public ScanFeedbackConfig.Animation getAnimation() {
        return animation;
    }

    /**
     * 
     * @param animation
     *     The animation
     */
    public void setAnimation(ScanFeedbackConfig.Animation animation) {
        this.animation = animation;
    }

    /**
     * 
     * @return
     *     The animationDuration
     */
    public Integer getAnimationDuration() {
        return animationDuration;
    }

    /**
     * 
     * @param animationDuration
     *     The animationDuration
     */
    public void setAnimationDuration(Integer animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * 
     * @return
     *     The strokeWidth
     */
    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 
     * @param strokeWidth
     *     The strokeWidth
     */
    public void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 
     * @return
     *     The strokeColor
     */
    public String getStrokeColor() {
        return strokeColor;
    }

    /**
     * 
     * @param strokeColor
     *     The strokeColor
     */
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 
     * @return
     *     The fillColor
     */
    public String getFillColor() {
        return fillColor;
    }

    /**
     * 
     * @param fillColor
     *     The fillColor
     */
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * 
     * @return
     *     The cornerRadius
     */
    public Integer getCornerRadius() {
        return cornerRadius;
    }

    /**
     * 
     * @param cornerRadius
     *     The cornerRadius
     */
    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 
     * @return
     *     The redrawTimeout
     */
    public Integer getRedrawTimeout() {
        return redrawTimeout;
    }

    /**
     * 
     * @param redrawTimeout
     *     The redrawTimeout
     */
    public void setRedrawTimeout(Integer redrawTimeout) {
        this.redrawTimeout = redrawTimeout;
    }

    /**
     * 
     * @return
     *     The beepOnResult
     */
    public Boolean getBeepOnResult() {
        return beepOnResult;
    }

    /**
     * 
     * @param beepOnResult
     *     The beepOnResult
     */
    public void setBeepOnResult(Boolean beepOnResult) {
        this.beepOnResult = beepOnResult;
    }

    /**
     * 
     * @return
     *     The vibrateOnResult
     */
    public Boolean getVibrateOnResult() {
        return vibrateOnResult;
    }

    /**
     * 
     * @param vibrateOnResult
     *     The vibrateOnResult
     */
    public void setVibrateOnResult(Boolean vibrateOnResult) {
        this.vibrateOnResult = vibrateOnResult;
    }

    /**
     * 
     * @return
     *     The blinkAnimationOnResult
     */
    public Boolean getBlinkAnimationOnResult() {
        return blinkAnimationOnResult;
    }

    /**
     * 
     * @param blinkAnimationOnResult
     *     The blinkAnimationOnResult
     */
    public void setBlinkAnimationOnResult(Boolean blinkAnimationOnResult) {
        this.blinkAnimationOnResult = blinkAnimationOnResult;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ScanFeedbackConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("style");
        sb.append('=');
        sb.append(((this.style == null)?"<null>":this.style));
        sb.append(',');
        sb.append("animation");
        sb.append('=');
        sb.append(((this.animation == null)?"<null>":this.animation));
        sb.append(',');
        sb.append("animationDuration");
        sb.append('=');
        sb.append(((this.animationDuration == null)?"<null>":this.animationDuration));
        sb.append(',');
        sb.append("strokeWidth");
        sb.append('=');
        sb.append(((this.strokeWidth == null)?"<null>":this.strokeWidth));
        sb.append(',');
        sb.append("strokeColor");
        sb.append('=');
        sb.append(((this.strokeColor == null)?"<null>":this.strokeColor));
        sb.append(',');
        sb.append("fillColor");
        sb.append('=');
        sb.append(((this.fillColor == null)?"<null>":this.fillColor));
        sb.append(',');
        sb.append("cornerRadius");
        sb.append('=');
        sb.append(((this.cornerRadius == null)?"<null>":this.cornerRadius));
        sb.append(',');
        sb.append("redrawTimeout");
        sb.append('=');
        sb.append(((this.redrawTimeout == null)?"<null>":this.redrawTimeout));
        sb.append(',');
        sb.append("beepOnResult");
        sb.append('=');
        sb.append(((this.beepOnResult == null)?"<null>":this.beepOnResult));
        sb.append(',');
        sb.append("vibrateOnResult");
        sb.append('=');
        sb.append(((this.vibrateOnResult == null)?"<null>":this.vibrateOnResult));
        sb.append(',');
        sb.append("blinkAnimationOnResult");
        sb.append('=');
        sb.append(((this.blinkAnimationOnResult == null)?"<null>":this.blinkAnimationOnResult));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Enum hashCode is the identity hash, so once style or animation is set this value differs
     * between JVM runs. Keep it out of anything persisted or shared across processes.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.style == null)? 0 :this.style.hashCode()));
        result = ((result* 31)+((this.animation == null)? 0 :this.animation.hashCode()));
        result = ((result* 31)+((this.animationDuration == null)? 0 :this.animationDuration.hashCode()));
        result = ((result* 31)+((this.strokeWidth == null)? 0 :this.strokeWidth.hashCode()));
        result = ((result* 31)+((this.strokeColor == null)? 0 :this.strokeColor.hashCode()));
        result = ((result* 31)+((this.fillColor == null)? 0 :this.fillColor.hashCode()));
        result = ((result* 31)+((this.cornerRadius == null)? 0 :this.cornerRadius.hashCode()));
        result = ((result* 31)+((this.redrawTimeout == null)? 0 :this.redrawTimeout.hashCode()));
        result = ((result* 31)+((this.beepOnResult == null)? 0 :this.beepOnResult.hashCode()));
        result = ((result* 31)+((this.vibrateOnResult == null)? 0 :this.vibrateOnResult.hashCode()));
        result = ((result* 31)+((this.blinkAnimationOnResult == null)? 0 :this.blinkAnimationOnResult.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ScanFeedbackConfig) == false) {
            return false;
        }
        ScanFeedbackConfig rhs = ((ScanFeedbackConfig) other);
        // Colors are compared as exact, case-sensitive strings, so "#FF0000" and "#ff0000" are not
        // equal.
        return ((this.style == rhs.style)||((this.style!= null)&&this.style.equals(rhs.style)))&&((this.animation == rhs.animation)||((this.animation!= null)&&this.animation.equals(rhs.animation)))&&((this.animationDuration == rhs.animationDuration)||((this.animationDuration!= null)&&this.animationDuration.equals(rhs.animationDuration)))&&((this.strokeWidth == rhs.strokeWidth)||((this.strokeWidth!= null)&&this.strokeWidth.equals(rhs.strokeWidth)))&&((this.strokeColor == rhs.strokeColor)||((this.strokeColor!= null)&&this.strokeColor.equals(rhs.strokeColor)))&&((this.fillColor == rhs.fillColor)||((this.fillColor!= null)&&this.fillColor.equals(rhs.fillColor)))&&((this.cornerRadius == rhs.cornerRadius)||((this.cornerRadius!= null)&&this.cornerRadius.equals(rhs.cornerRadius)))&&((this.redrawTimeout == rhs.redrawTimeout)||((this.redrawTimeout!= null)&&this.redrawTimeout.equals(rhs.redrawTimeout)))&&((this.beepOnResult == rhs.beepOnResult)||((this.beepOnResult!= null)&&this.beepOnResult.equals(rhs.beepOnResult)))&&((this.vibrateOnResult == rhs.vibrateOnResult)||((this.vibrateOnResult!= null)&&this.vibrateOnResult.equals(rhs.vibrateOnResult)))&&((this.blinkAnimationOnResult == rhs.blinkAnimationOnResult)||((this.blinkAnimationOnResult!= null)&&this.blinkAnimationOnResult.equals(rhs.blinkAnimationOnResult)));
    }

    public enum Style {

        @Json(name = "RECT")
        RECT("RECT"),
        @Json(name = "ANIMATED_RECT")
        ANIMATED_RECT("ANIMATED_RECT"),
        @Json(name = "CONTOUR_RECT")
        CONTOUR_RECT("CONTOUR_RECT"),
        @Json(name = "CONTOUR_UNDERLINE")
        CONTOUR_UNDERLINE("CONTOUR_UNDERLINE"),
        @Json(name = "CONTOUR_POINT")
        CONTOUR_POINT("CONTOUR_POINT"),
        @Json(name = "NONE")
        NONE("NONE");
        private final String label;
        /**
         * This field is assigned only after every constant has been constructed, so the
         * constructor cannot register into it. The static block below fills it instead.
         */
        private final static HashMap<String, ScanFeedbackConfig.Style> valueMap = new HashMap<String, ScanFeedbackConfig.Style>();

        static {
            ScanFeedbackConfig.Style[] values = ScanFeedbackConfig.Style.values();
            for (ScanFeedbackConfig.Style v: values) {
                // Labels must be unique. A duplicate label would let the later constant replace
                // the earlier one here.
                valueMap.put(v.label, v);
            }
        }

        private Style(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup by label. An unknown value throws IllegalArgumentException
         * with the value as its message. null also throws, since no label is null.
         */
        public static ScanFeedbackConfig.Style fromValue(String value) {
            ScanFeedbackConfig.Style constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the label rather than name(). The two match only while each label equals its
         * constant name.
         */
        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

    /**
     * Uses the same label lookup as Style, with the same uniqueness and case rules.
     */
    public enum Animation {

        @Json(name = "NONE")
        NONE("NONE"),
        @Json(name = "TRAVERSE_SINGLE")
        TRAVERSE_SINGLE("TRAVERSE_SINGLE"),
        @Json(name = "TRAVERSE_MULTI")
        TRAVERSE_MULTI("TRAVERSE_MULTI"),
        @Json(name = "KITT")
        KITT("KITT"),
        @Json(name = "BLINK")
        BLINK("BLINK"),
        @Json(name = "RESIZE")
        RESIZE("RESIZE"),
        @Json(name = "PULSE")
        PULSE("PULSE"),
        @Json(name = "PULSE_RANDOM")
        PULSE_RANDOM("PULSE_RANDOM");
        private final String label;
        private final static HashMap<String, ScanFeedbackConfig.Animation> valueMap = new HashMap<String, ScanFeedbackConfig.Animation>();

        static {
            ScanFeedbackConfig.Animation[] values = ScanFeedbackConfig.Animation.values();
            for (ScanFeedbackConfig.Animation v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Animation(String label) {
            this.label = label;
        }

        /**
         * An unknown or null value throws IllegalArgumentException instead of returning a default.
         */
        public static ScanFeedbackConfig.Animation fromValue(String value) {
            ScanFeedbackConfig.Animation constant = valueMap.get(value);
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
