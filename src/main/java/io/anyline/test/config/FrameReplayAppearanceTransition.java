package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayAppearanceTransition
    implements Serializable
{

    private final static long serialVersionUID = 8559863045467683064L;
    // Starts as NONE through fromValue("none"); a setter call with null still breaks the non-null
    // contract, and toString would print "<null>".
    @NotNull
    @Nonnull
    @Json(name = "effect")
    private FrameReplayAppearanceTransition.FrameReplayAppearanceEffect effect = FrameReplayAppearanceEffect.fromValue("none");
    // Null means no duration was given; when set it must be zero or more.
    @DecimalMin("0")
    @Nullable
    @Json(name = "durationMs")
    private Integer durationMs;

    /**
     * 
     * @return
     *     The effect
     */
    public FrameReplayAppearanceTransition.FrameReplayAppearanceEffect getEffect() {
        return effect;
    }

    /**
     * 
     * @param effect
     *     The effect
     */
    public void setEffect(FrameReplayAppearanceTransition.FrameReplayAppearanceEffect effect) {
        this.effect = effect;
    }

    /**
     * 
     * @return
     *     The durationMs
     */
    public Integer getDurationMs() {
        return durationMs;
    }

    /**
     * 
     * @param durationMs
     *     The durationMs
     */
    public void setDurationMs(Integer durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Identity hash in the header makes the text differ between equal instances.
        sb.append(FrameReplayAppearanceTransition.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("effect");
        sb.append('=');
        sb.append(((this.effect == null)?"<null>":this.effect));
        sb.append(',');
        sb.append("durationMs");
        sb.append('=');
        sb.append(((this.durationMs == null)?"<null>":this.durationMs));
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
        // Hashes the same two fields that equals compares, keeping equal objects on equal hashes.
        result = ((result* 31)+((this.durationMs == null)? 0 :this.durationMs.hashCode()));
        result = ((result* 31)+((this.effect == null)? 0 :this.effect.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayAppearanceTransition) == false) {
            return false;
        }
        FrameReplayAppearanceTransition rhs = ((FrameReplayAppearanceTransition) other);
        return (((this.durationMs == rhs.durationMs)||((this.durationMs!= null)&&this.durationMs.equals(rhs.durationMs)))&&((this.effect == rhs.effect)||((this.effect!= null)&&this.effect.equals(rhs.effect))));
    }

    public enum FrameReplayAppearanceEffect {

        @Json(name = "none")
        NONE("none"),
        @Json(name = "fadeIn")
        FADE_IN("fadeIn"),
        @Json(name = "fadeOut")
        FADE_OUT("fadeOut");
        private final String label;
        /**
         * Built once in the static block from each constant's label, such as "fadeIn" for FADE_IN.
         */
        private final static HashMap<String, FrameReplayAppearanceTransition.FrameReplayAppearanceEffect> valueMap = new HashMap<String, FrameReplayAppearanceTransition.FrameReplayAppearanceEffect>();

        static {
            FrameReplayAppearanceTransition.FrameReplayAppearanceEffect[] values = FrameReplayAppearanceTransition.FrameReplayAppearanceEffect.values();
            for (FrameReplayAppearanceTransition.FrameReplayAppearanceEffect v: values) {
                valueMap.put(v.label, v);
            }
        }

        private FrameReplayAppearanceEffect(String label) {
            this.label = label;
        }

        /**
         * Matches the lower camel-case label exactly; "FADE_IN", null or any unknown value throws
         * IllegalArgumentException.
         */
        public static FrameReplayAppearanceTransition.FrameReplayAppearanceEffect fromValue(String value) {
            FrameReplayAppearanceTransition.FrameReplayAppearanceEffect constant = valueMap.get(value);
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
