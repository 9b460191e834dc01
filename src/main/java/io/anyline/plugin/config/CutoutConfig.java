package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Cutout settings read from JSON by Moshi. Only ratioFromSize and strokeWidth start with values: a
 * new instance holds its own RatioFromSizeConfig and a stroke width of 2. Their setters can still
 * put null in either one.
 */
public class CutoutConfig implements Serializable
{

    /**
     * Fixed, so serialized instances stay readable for as long as the fields stay compatible.
     */
    private final static long serialVersionUID = 4519808802537127095L;
    @Nullable
    @Json(name = "animation")
    private CutoutConfig.Animation animation;
    @Nullable
    @Json(name = "alignment")
    private CutoutConfig.Alignment alignment;
    @Nullable
    @Json(name = "width")
    private Integer width;
    /**
     * Kept as a string, as is maxHeightPercent. This class neither parses them nor checks their
     * range.
     */
    @Nullable
    @Json(name = "maxWidthPercent")
    private String maxWidthPercent;
    @Nullable
    @Json(name = "maxHeightPercent")
    private String maxHeightPercent;
    @Valid
    @Nullable
    @Json(name = "ratioFromSize")
    private RatioFromSizeConfig ratioFromSize = new RatioFromSizeConfig();
    @Valid
    @Nullable
    @Json(name = "offset")
    private OffsetConfig offset;
    @Valid
    @Nullable
    @Json(name = "cropPadding")
    private OffsetConfig cropPadding;
    @Valid
    @Nullable
    @Json(name = "cropOffset")
    private OffsetConfig cropOffset;
    @Nullable
    @Json(name = "strokeWidth")
    private Integer strokeWidth = 2;
    @Nullable
    @Json(name = "cornerRadius")
    private Integer cornerRadius;
    /**
     * Colours are kept as raw strings, as is feedbackStrokeColor. Nothing here parses or checks
     * them.
     */
    @Nullable
    @Json(name = "strokeColor")
    private String strokeColor;
    @Nullable
    @Json(name = "feedbackStrokeColor")
    private String feedbackStrokeColor;
    @Nullable
    @Json(name = "outerColor")
    private String outerColor;
    /**
     * No range is checked, so values below 0 or above 1 are stored unchanged.
     */
    @Nullable
    @Json(name = "outerAlpha")
    private Double outerAlpha;

    /**
     * 
     * @return
     *     The animation
     */
    public CutoutConfig.Animation getAnimation() {
        return animation;
    }

    /**
     * 
     * @param animation
     *     The animation
     */
    public void setAnimation(CutoutConfig.Animation animation) {
        this.animation = animation;
    }

    /**
     * 
     * @return
     *     The alignment
     */
    public CutoutConfig.Alignment getAlignment() {
        return alignment;
    }

    /**
     * 
     * @param alignment
     *     The alignment
     */
    public void setAlignment(CutoutConfig.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * 
     * @return
     *     The width
     */
    public Integer getWidth() {
        return width;
    }

    /**
     * 
     * @param width
     *     The width
     */
    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * 
     * @return
     *     The maxWidthPercent
     */
    public String getMaxWidthPercent() {
        return maxWidthPercent;
    }

    /**
     * 
     * @param maxWidthPercent
     *     The maxWidthPercent
     */
    public void setMaxWidthPercent(String maxWidthPercent) {
        this.maxWidthPercent = maxWidthPercent;
    }

    /**
     * 
     * @return
     *     The maxHeightPercent
     */
    public String getMaxHeightPercent() {
        return maxHeightPercent;
    }

    /**
     * 
     * @param maxHeightPercent
     *     The maxHeightPercent
     */
    public void setMaxHeightPercent(String maxHeightPercent) {
        this.maxHeightPercent = maxHeightPercent;
    }

    /**
     * 
     * @return
     *     The ratioFromSize
     */
    public RatioFromSizeConfig getRatioFromSize() {
        // Returns the stored object itself. Changing it changes this config, including equals and
        // hashCode.
        return ratioFromSize;
    }

    /**
     * 
     * @param ratioFromSize
     *     The ratioFromSize
     */
    public void setRatioFromSize(RatioFromSizeConfig ratioFromSize) {
        this.ratioFromSize = ratioFromSize;
    }

    /**
     * 
     * @return
     *     The offset
     */
    public OffsetConfig getOffset() {
        return offset;
    }

    /**
     * 
     * @param offset
     *     The offset
     */
    public void setOffset(OffsetConfig offset) {
        this.offset = offset;
    }

    /**
     * 
     * @return
     *     The cropPadding
     */
    public OffsetConfig getCropPadding() {
        return cropPadding;
    }

    /**
     * 
     * @param cropPadding
     *     The cropPadding
     */
    public void setCropPadding(OffsetConfig cropPadding) {
        this.cropPadding = cropPadding;
    }

    /**
     * 
     * @return
     *     The cropOffset
     */
    public OffsetConfig getCropOffset() {
        return cropOffset;
    }

    /**
     * 
     * @param cropOffset
     *     The cropOffset
     */
    public void setCropOffset(OffsetConfig cropOffset) {
        this.cropOffset = cropOffset;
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
     *     The feedbackStrokeColor
     */
    public String getFeedbackStrokeColor() {
        return feedbackStrokeColor;
    }

    /**
     * 
     * @param feedbackStrokeColor
     *     The feedbackStrokeColor
     */
    public void setFeedbackStrokeColor(String feedbackStrokeColor) {
        this.feedbackStrokeColor = feedbackStrokeColor;
    }

    /**
     * 
     * @return
     *     The outerColor
     */
    public String getOuterColor() {
        return outerColor;
    }

    /**
     * 
     * @param outerColor
     *     The outerColor
     */
    public void setOuterColor(String outerColor) {
        this.outerColor = outerColor;
    }

    /**
     * 
     * @return
     *     The outerAlpha
     */
    public Double getOuterAlpha() {
        return outerAlpha;
    }

    /**
     * 
     * @param outerAlpha
     *     The outerAlpha
     */
    public void setOuterAlpha(Double outerAlpha) {
        this.outerAlpha = outerAlpha;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested configs print through their own toString. The identity hash makes equal configs
        // print differently.
        sb.append(CutoutConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("animation");
        sb.append('=');
        sb.append(((this.animation == null)?"<null>":this.animation));
        sb.append(',');
        sb.append("alignment");
        sb.append('=');
        sb.append(((this.alignment == null)?"<null>":this.alignment));
        sb.append(',');
        sb.append("width");
        sb.append('=');
        sb.append(((this.width == null)?"<null>":this.width));
        sb.append(',');
        sb.append("maxWidthPercent");
        sb.append('=');
        sb.append(((this.maxWidthPercent == null)?"<null>":this.maxWidthPercent));
        sb.append(',');
        sb.append("maxHeightPercent");
        sb.append('=');
        sb.append(((this.maxHeightPercent == null)?"<null>":this.maxHeightPercent));
        sb.append(',');
        sb.append("ratioFromSize");
        sb.append('=');
        sb.append(((this.ratioFromSize == null)?"<null>":this.ratioFromSize));
        sb.append(',');
        sb.append("offset");
        sb.append('=');
        sb.append(((this.offset == null)?"<null>":this.offset));
        sb.append(',');
        sb.append("cropPadding");
        sb.append('=');
        sb.append(((this.cropPadding == null)?"<null>":this.cropPadding));
        sb.append(',');
        sb.append("cropOffset");
        sb.append('=');
        sb.append(((this.cropOffset == null)?"<null>":this.cropOffset));
        sb.append(',');
        sb.append("strokeWidth");
        sb.append('=');
        sb.append(((this.strokeWidth == null)?"<null>":this.strokeWidth));
        sb.append(',');
        sb.append("cornerRadius");
        sb.append('=');
        sb.append(((this.cornerRadius == null)?"<null>":this.cornerRadius));
        sb.append(',');
        sb.append("strokeColor");
        sb.append('=');
        sb.append(((this.strokeColor == null)?"<null>":this.strokeColor));
        sb.append(',');
        sb.append("feedbackStrokeColor");
        sb.append('=');
        sb.append(((this.feedbackStrokeColor == null)?"<null>":this.feedbackStrokeColor));
        sb.append(',');
        sb.append("outerColor");
        sb.append('=');
        sb.append(((this.outerColor == null)?"<null>":this.outerColor));
        sb.append(',');
        sb.append("outerAlpha");
        sb.append('=');
        sb.append(((this.outerAlpha == null)?"<null>":this.outerAlpha));
        sb.append(',');
        // Turns the trailing comma into the closing bracket. The else branch is reached only when
        // no field was appended.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, and a null field adds 0. Animation and Alignment
        // hash by identity, so a config with either set can hash differently in another run. The
        // hash must not be stored.
        int result = 1;
        result = ((result* 31)+((this.animation == null)? 0 :this.animation.hashCode()));
        result = ((result* 31)+((this.alignment == null)? 0 :this.alignment.hashCode()));
        result = ((result* 31)+((this.width == null)? 0 :this.width.hashCode()));
        result = ((result* 31)+((this.maxWidthPercent == null)? 0 :this.maxWidthPercent.hashCode()));
        result = ((result* 31)+((this.maxHeightPercent == null)? 0 :this.maxHeightPercent.hashCode()));
        result = ((result* 31)+((this.ratioFromSize == null)? 0 :this.ratioFromSize.hashCode()));
        result = ((result* 31)+((this.offset == null)? 0 :this.offset.hashCode()));
        result = ((result* 31)+((this.cropPadding == null)? 0 :this.cropPadding.hashCode()));
        result = ((result* 31)+((this.cropOffset == null)? 0 :this.cropOffset.hashCode()));
        result = ((result* 31)+((this.strokeWidth == null)? 0 :this.strokeWidth.hashCode()));
        result = ((result* 31)+((this.cornerRadius == null)? 0 :this.cornerRadius.hashCode()));
        result = ((result* 31)+((this.strokeColor == null)? 0 :this.strokeColor.hashCode()));
        result = ((result* 31)+((this.feedbackStrokeColor == null)? 0 :this.feedbackStrokeColor.hashCode()));
        result = ((result* 31)+((this.outerColor == null)? 0 :this.outerColor.hashCode()));
        result = ((result* 31)+((this.outerAlpha == null)? 0 :this.outerAlpha.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof CutoutConfig) == false) {
            return false;
        }
        CutoutConfig rhs = ((CutoutConfig) other);
        // Enums compare by identity. outerAlpha uses Double.equals, so NaN equals NaN while 0.0
        // differs from -0.0. Two nulls count as equal.
        return ((this.animation == rhs.animation)||((this.animation!= null)&&this.animation.equals(rhs.animation)))&&((this.alignment == rhs.alignment)||((this.alignment!= null)&&this.alignment.equals(rhs.alignment)))&&((this.width == rhs.width)||((this.width!= null)&&this.width.equals(rhs.width)))&&((this.maxWidthPercent == rhs.maxWidthPercent)||((this.maxWidthPercent!= null)&&this.maxWidthPercent.equals(rhs.maxWidthPercent)))&&((this.maxHeightPercent == rhs.maxHeightPercent)||((this.maxHeightPercent!= null)&&this.maxHeightPercent.equals(rhs.maxHeightPercent)))&&((this.ratioFromSize == rhs.ratioFromSize)||((this.ratioFromSize!= null)&&this.ratioFromSize.equals(rhs.ratioFromSize)))&&((this.offset == rhs.offset)||((this.offset!= null)&&this.offset.equals(rhs.offset)))&&((this.cropPadding == rhs.cropPadding)||((this.cropPadding!= null)&&this.cropPadding.equals(rhs.cropPadding)))&&((this.cropOffset == rhs.cropOffset)||((this.cropOffset!= null)&&this.cropOffset.equals(rhs.cropOffset)))&&((this.strokeWidth == rhs.strokeWidth)||((this.strokeWidth!= null)&&this.strokeWidth.equals(rhs.strokeWidth)))&&((this.cornerRadius == rhs.cornerRadius)||((this.cornerRadius!= null)&&this.cornerRadius.equals(rhs.cornerRadius)))&&((this.strokeColor == rhs.strokeColor)||((this.strokeColor!= null)&&this.strokeColor.equals(rhs.strokeColor)))&&((this.feedbackStrokeColor == rhs.feedbackStrokeColor)||((this.feedbackStrokeColor!= null)&&this.feedbackStrokeColor.equals(rhs.feedbackStrokeColor)))&&((this.outerColor == rhs.outerColor)||((this.outerColor!= null)&&this.outerColor.equals(rhs.outerColor)))&&((this.outerAlpha == rhs.outerAlpha)||((this.outerAlpha!= null)&&this.outerAlpha.equals(rhs.outerAlpha)));
    }

    /**
     * The JSON names, labels and constant names are the same, so JSON, value() and toString agree.
     */
    public enum Animation {

        @Json(name = "NONE")
        NONE("NONE"),
        @Json(name = "FADE")
        FADE("FADE"),
        @Json(name = "ZOOM")
        ZOOM("ZOOM");
        private final String label;
        /**
         * Filled once by the static block below, keyed by label.
         */
        private final static HashMap<String, CutoutConfig.Animation> valueMap = new HashMap<String, CutoutConfig.Animation>();

        static {
            CutoutConfig.Animation[] values = CutoutConfig.Animation.values();
            for (CutoutConfig.Animation v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Animation(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup. "fade", an unlisted name or null throws
         * IllegalArgumentException, and no constant serves as a fallback.
         */
        public static CutoutConfig.Animation fromValue(String value) {
            CutoutConfig.Animation constant = valueMap.get(value);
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
     * The JSON names, labels and constant names are the same, so JSON, value() and toString agree.
     */
    public enum Alignment {

        @Json(name = "TOP")
        TOP("TOP"),
        @Json(name = "TOP_HALF")
        TOP_HALF("TOP_HALF"),
        @Json(name = "CENTER")
        CENTER("CENTER"),
        @Json(name = "BOTTOM_HALF")
        BOTTOM_HALF("BOTTOM_HALF"),
        @Json(name = "BOTTOM")
        BOTTOM("BOTTOM");
        private final String label;
        /**
         * Filled once by the static block below, keyed by label.
         */
        private final static HashMap<String, CutoutConfig.Alignment> valueMap = new HashMap<String, CutoutConfig.Alignment>();

        static {
            CutoutConfig.Alignment[] values = CutoutConfig.Alignment.values();
            for (CutoutConfig.Alignment v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Alignment(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup. "center", an unlisted name or null throws
         * IllegalArgumentException instead of returning a default.
         */
        public static CutoutConfig.Alignment fromValue(String value) {
            CutoutConfig.Alignment constant = valueMap.get(value);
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
