package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

/**
 * Limited to libraries that share this group prefix. Holds a size effect and an optional duration.
 */
@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplaySizeTransition implements Serializable
{

    private final static long serialVersionUID = 779563248086122815L;
    // Starts as NONE through the label lookup. If the label "none" is renamed, constructing this
    // class throws IllegalArgumentException.
    @NotNull
    @Nonnull
    @Json(name = "effect")
    private FrameReplaySizeTransition.FrameReplaySizeEffect effect = FrameReplaySizeEffect.fromValue("none");
    // This duration is separate from FrameReplayImageBehavior's own duration. It may be null, and
    // no range check is made here.
    @Nullable
    @Json(name = "durationMs")
    private Integer durationMs;

    /**
     * 
     * @return
     *     The effect
     */
    public FrameReplaySizeTransition.FrameReplaySizeEffect getEffect() {
        return effect;
    }

    /**
     * 
     * @param effect
     *     The effect
     */
    public void setEffect(FrameReplaySizeTransition.FrameReplaySizeEffect effect) {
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
        sb.append(FrameReplaySizeTransition.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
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
        // The effect hashes by identity, so the result varies between JVM runs even for equal
        // field values.
        result = ((result* 31)+((this.effect == null)? 0 :this.effect.hashCode()));
        result = ((result* 31)+((this.durationMs == null)? 0 :this.durationMs.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplaySizeTransition) == false) {
            return false;
        }
        FrameReplaySizeTransition rhs = ((FrameReplaySizeTransition) other);
        // Enum constants are singletons, so the identity test already decides the effect
        // comparison; equals gives the same result.
        return ((this.effect == rhs.effect)||((this.effect!= null)&&this.effect.equals(rhs.effect)))&&((this.durationMs == rhs.durationMs)||((this.durationMs!= null)&&this.durationMs.equals(rhs.durationMs)));
    }

    // The labels are camelCase and differ from the constant names: ZOOM_IN is "zoomIn" in JSON,
    // fromValue and toString.
    public enum FrameReplaySizeEffect {

        @Json(name = "none")
        NONE("none"),
        @Json(name = "zoomIn")
        ZOOM_IN("zoomIn"),
        @Json(name = "zoomOut")
        ZOOM_OUT("zoomOut");
        private final String label;
        /**
         * Enum constants are built before this field exists. The static block below fills the map
         * only after all three constants are constructed.
         */
        private final static HashMap<String, FrameReplaySizeTransition.FrameReplaySizeEffect> valueMap = new HashMap<String, FrameReplaySizeTransition.FrameReplaySizeEffect>();

        static {
            FrameReplaySizeTransition.FrameReplaySizeEffect[] values = FrameReplaySizeTransition.FrameReplaySizeEffect.values();
            for (FrameReplaySizeTransition.FrameReplaySizeEffect v: values) {
                valueMap.put(v.label, v);
            }
        }

        private FrameReplaySizeEffect(String label) {
            this.label = label;
        }

        /**
         * The match is exact and case-sensitive. "zoomin", "ZOOM_IN" or null throw
         * IllegalArgumentException with the input as message.
         */
        public static FrameReplaySizeTransition.FrameReplaySizeEffect fromValue(String value) {
            FrameReplaySizeTransition.FrameReplaySizeEffect constant = valueMap.get(value);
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
