package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class FlashConfig implements Serializable
{

    private final static long serialVersionUID = 3989645048612791268L;
    @Nullable
    @Json(name = "mode")
    private FlashConfig.Mode mode;
    @Nullable
    @Json(name = "alignment")
    private FlashConfig.Alignment alignment;
    @Valid
    @Nullable
    @Json(name = "offset")
    private OffsetConfig offset;
    @Nullable
    @Json(name = "imageOn")
    private String imageOn;
    @Nullable
    @Json(name = "imageOff")
    private String imageOff;
    @Nullable
    @Json(name = "imageAuto")
    private String imageAuto;

    /**
     * 
     * @return
     *     The mode
     */
    public FlashConfig.Mode getMode() {
        return mode;
    }

    /**
     * 
     * @param mode
     *     The mode
     */
    public void setMode(FlashConfig.Mode mode) {
        this.mode = mode;
    }

    /**
     * 
     * @return
     *     The alignment
     */
    public FlashConfig.Alignment getAlignment() {
        return alignment;
    }

    /**
     * 
     * @param alignment
     *     The alignment
     */
    public void setAlignment(FlashConfig.Alignment alignment) {
        this.alignment = alignment;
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
     *     The imageOn
     */
    public String getImageOn() {
        return imageOn;
    }

    /**
     * 
     * @param imageOn
     *     The imageOn
     */
    public void setImageOn(String imageOn) {
        this.imageOn = imageOn;
    }

    /**
     * 
     * @return
     *     The imageOff
     */
    public String getImageOff() {
        return imageOff;
    }

    /**
     * 
     * @param imageOff
     *     The imageOff
     */
    public void setImageOff(String imageOff) {
        this.imageOff = imageOff;
    }

    /**
     * 
     * @return
     *     The imageAuto
     */
    public String getImageAuto() {
        return imageAuto;
    }

    /**
     * 
     * @param imageAuto
     *     The imageAuto
     */
    public void setImageAuto(String imageAuto) {
        this.imageAuto = imageAuto;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FlashConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("mode");
        sb.append('=');
        sb.append(((this.mode == null)?"<null>":this.mode));
        sb.append(',');
        sb.append("alignment");
        sb.append('=');
        sb.append(((this.alignment == null)?"<null>":this.alignment));
        sb.append(',');
        sb.append("offset");
        sb.append('=');
        sb.append(((this.offset == null)?"<null>":this.offset));
        sb.append(',');
        sb.append("imageOn");
        sb.append('=');
        sb.append(((this.imageOn == null)?"<null>":this.imageOn));
        sb.append(',');
        sb.append("imageOff");
        sb.append('=');
        sb.append(((this.imageOff == null)?"<null>":this.imageOff));
        sb.append(',');
        sb.append("imageAuto");
        sb.append('=');
        sb.append(((this.imageAuto == null)?"<null>":this.imageAuto));
        sb.append(',');
        // Every field appends a trailing comma, so this branch turns the last comma into the
        // closing bracket. The else branch runs only if no field had been appended.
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
        // This folds the fields with the usual 31 multiplier, and a null field adds 0. Hash and
        // equals must cover the same six fields in step, or equal configs could hash differently.
        result = ((result* 31)+((this.mode == null)? 0 :this.mode.hashCode()));
        result = ((result* 31)+((this.alignment == null)? 0 :this.alignment.hashCode()));
        result = ((result* 31)+((this.offset == null)? 0 :this.offset.hashCode()));
        result = ((result* 31)+((this.imageOn == null)? 0 :this.imageOn.hashCode()));
        result = ((result* 31)+((this.imageOff == null)? 0 :this.imageOff.hashCode()));
        result = ((result* 31)+((this.imageAuto == null)? 0 :this.imageAuto.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FlashConfig) == false) {
            return false;
        }
        FlashConfig rhs = ((FlashConfig) other);
        // Fields are compared null-safely: two nulls match through ==, and a null never equals a
        // non-null. Because of instanceof, a subclass instance can compare equal.
        return ((this.mode == rhs.mode)||((this.mode!= null)&&this.mode.equals(rhs.mode)))&&((this.alignment == rhs.alignment)||((this.alignment!= null)&&this.alignment.equals(rhs.alignment)))&&((this.offset == rhs.offset)||((this.offset!= null)&&this.offset.equals(rhs.offset)))&&((this.imageOn == rhs.imageOn)||((this.imageOn!= null)&&this.imageOn.equals(rhs.imageOn)))&&((this.imageOff == rhs.imageOff)||((this.imageOff!= null)&&this.imageOff.equals(rhs.imageOff)))&&((this.imageAuto == rhs.imageAuto)||((this.imageAuto!= null)&&this.imageAuto.equals(rhs.imageAuto)));
    }

    /**
     * Each JSON name, label and constant name are the same text. If one changes, fromValue,
     * value() and the JSON mapping must stay aligned.
     */
    public enum Mode {

        @Json(name = "MANUAL")
        MANUAL("MANUAL"),
        @Json(name = "AUTO")
        AUTO("AUTO"),
        @Json(name = "NONE")
        NONE("NONE");
        private final String label;
        /**
         * The map is filled in the static block below. This works because enum constants are
         * created before this static initializer runs, so values() is complete.
         */
        private final static HashMap<String, FlashConfig.Mode> valueMap = new HashMap<String, FlashConfig.Mode>();

        static {
            FlashConfig.Mode[] values = FlashConfig.Mode.values();
            for (FlashConfig.Mode v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Mode(String label) {
            this.label = label;
        }

        /**
         * Lookup is exact and case-sensitive, so "auto" fails. An unknown value or null finds no
         * entry and throws IllegalArgumentException with the value as its message.
         */
        public static FlashConfig.Mode fromValue(String value) {
            FlashConfig.Mode constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the label rather than a decorated name, so FlashConfig.toString prints, for
         * example, mode=AUTO.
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
     * Same pattern as Mode: the label equals the constant name and JSON name, and fromValue throws
     * on any unlisted string.
     */
    public enum Alignment {

        @Json(name = "TOP_LEFT")
        TOP_LEFT("TOP_LEFT"),
        @Json(name = "TOP")
        TOP("TOP"),
        @Json(name = "TOP_RIGHT")
        TOP_RIGHT("TOP_RIGHT"),
        @Json(name = "BOTTOM_LEFT")
        BOTTOM_LEFT("BOTTOM_LEFT"),
        @Json(name = "BOTTOM")
        BOTTOM("BOTTOM"),
        @Json(name = "BOTTOM_RIGHT")
        BOTTOM_RIGHT("BOTTOM_RIGHT");
        private final String label;
        private final static HashMap<String, FlashConfig.Alignment> valueMap = new HashMap<String, FlashConfig.Alignment>();

        static {
            FlashConfig.Alignment[] values = FlashConfig.Alignment.values();
            for (FlashConfig.Alignment v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Alignment(String label) {
            this.label = label;
        }

        /**
         * Unknown, differently cased or null input throws IllegalArgumentException instead of
         * returning null.
         */
        public static FlashConfig.Alignment fromValue(String value) {
            FlashConfig.Alignment constant = valueMap.get(value);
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
