package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Limited to libraries that share this group prefix. Describes one image: a required path, an
 * optional flash visibility and an optional behavior.
 */
@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayImageInfo implements Serializable
{

    private final static long serialVersionUID = 2706080427952373757L;
    // @NotNull is read by bean validation and @Nonnull by null-analysis tools. A new instance
    // still holds null here until setImagePath is called.
    @NotNull
    @Nonnull
    @Json(name = "imagePath")
    private String imagePath;
    // A null value and ANY are different values: equals and hashCode treat them as unequal.
    @Nullable
    @Json(name = "flashVisibility")
    private FrameReplayImageInfo.FrameReplayFlashVisibility flashVisibility;
    // @Valid carries validation into the behavior and, through it, into its transitions.
    @Valid
    @Nullable
    @Json(name = "behavior")
    private FrameReplayImageBehavior behavior;

    /**
     * 
     * @return
     *     The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * 
     * @param imagePath
     *     The imagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 
     * @return
     *     The flashVisibility
     */
    public FrameReplayImageInfo.FrameReplayFlashVisibility getFlashVisibility() {
        return flashVisibility;
    }

    /**
     * 
     * @param flashVisibility
     *     The flashVisibility
     */
    public void setFlashVisibility(FrameReplayImageInfo.FrameReplayFlashVisibility flashVisibility) {
        this.flashVisibility = flashVisibility;
    }

    /**
     * 
     * @return
     *     The behavior
     */
    public FrameReplayImageBehavior getBehavior() {
        return behavior;
    }

    /**
     * 
     * @param behavior
     *     The behavior
     */
    public void setBehavior(FrameReplayImageBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FrameReplayImageInfo.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("imagePath");
        sb.append('=');
        // toString still prints "<null>" for imagePath, because the annotations do not stop the
        // field from being null.
        sb.append(((this.imagePath == null)?"<null>":this.imagePath));
        sb.append(',');
        sb.append("flashVisibility");
        sb.append('=');
        sb.append(((this.flashVisibility == null)?"<null>":this.flashVisibility));
        sb.append(',');
        sb.append("behavior");
        sb.append('=');
        sb.append(((this.behavior == null)?"<null>":this.behavior));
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
        result = ((result* 31)+((this.imagePath == null)? 0 :this.imagePath.hashCode()));
        // Enum hashCode is identity-based, so hash values can differ between JVM runs and must not
        // be persisted.
        result = ((result* 31)+((this.flashVisibility == null)? 0 :this.flashVisibility.hashCode()));
        result = ((result* 31)+((this.behavior == null)? 0 :this.behavior.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayImageInfo) == false) {
            return false;
        }
        FrameReplayImageInfo rhs = ((FrameReplayImageInfo) other);
        return ((this.imagePath == rhs.imagePath)||((this.imagePath!= null)&&this.imagePath.equals(rhs.imagePath)))&&((this.flashVisibility == rhs.flashVisibility)||((this.flashVisibility!= null)&&this.flashVisibility.equals(rhs.flashVisibility)))&&((this.behavior == rhs.behavior)||((this.behavior!= null)&&this.behavior.equals(rhs.behavior)));
    }

    // The labels are lowercase and match the @Json names. The constant names are uppercase, so
    // name() and value() differ.
    public enum FrameReplayFlashVisibility {

        @Json(name = "any")
        ANY("any"),
        @Json(name = "on")
        ON("on"),
        @Json(name = "off")
        OFF("off");
        private final String label;
        /**
         * The constructor must not use this map, because the enum constants exist before it is
         * initialized.
         */
        private final static HashMap<String, FrameReplayImageInfo.FrameReplayFlashVisibility> valueMap = new HashMap<String, FrameReplayImageInfo.FrameReplayFlashVisibility>();

        static {
            FrameReplayImageInfo.FrameReplayFlashVisibility[] values = FrameReplayImageInfo.FrameReplayFlashVisibility.values();
            for (FrameReplayImageInfo.FrameReplayFlashVisibility v: values) {
                valueMap.put(v.label, v);
            }
        }

        private FrameReplayFlashVisibility(String label) {
            this.label = label;
        }

        /**
         * Only "any", "on" and "off" are accepted. "ANY", "On" or null throw
         * IllegalArgumentException.
         */
        public static FrameReplayImageInfo.FrameReplayFlashVisibility fromValue(String value) {
            FrameReplayImageInfo.FrameReplayFlashVisibility constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the label, so ON prints as "on". Use name() to get "ON".
         */
        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

}
