package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Limited to libraries that share this group prefix; Android lint flags callers outside it. Holds
 * a duration and optional appearance and size transitions, all of which may be null.
 */
@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayImageBehavior implements Serializable
{

    private final static long serialVersionUID = 4539791049427344410L;
    // The field is boxed so that an absent duration stays null. No range check is made here.
    @Nullable
    @Json(name = "durationMs")
    private Integer durationMs;
    @Valid
    @Nullable
    @Json(name = "appearanceTransition")
    private FrameReplayAppearanceTransition appearanceTransition;
    // The effect inside a FrameReplaySizeTransition is @NotNull, so cascading through @Valid
    // reports a null effect there.
    @Valid
    @Nullable
    @Json(name = "sizeTransition")
    private FrameReplaySizeTransition sizeTransition;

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

    /**
     * 
     * @return
     *     The appearanceTransition
     */
    public FrameReplayAppearanceTransition getAppearanceTransition() {
        return appearanceTransition;
    }

    /**
     * 
     * @param appearanceTransition
     *     The appearanceTransition
     */
    public void setAppearanceTransition(FrameReplayAppearanceTransition appearanceTransition) {
        this.appearanceTransition = appearanceTransition;
    }

    /**
     * 
     * @return
     *     The sizeTransition
     */
    public FrameReplaySizeTransition getSizeTransition() {
        return sizeTransition;
    }

    /**
     * 
     * @param sizeTransition
     *     The sizeTransition
     */
    public void setSizeTransition(FrameReplaySizeTransition sizeTransition) {
        this.sizeTransition = sizeTransition;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FrameReplayImageBehavior.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("durationMs");
        sb.append('=');
        sb.append(((this.durationMs == null)?"<null>":this.durationMs));
        sb.append(',');
        sb.append("appearanceTransition");
        sb.append('=');
        sb.append(((this.appearanceTransition == null)?"<null>":this.appearanceTransition));
        sb.append(',');
        sb.append("sizeTransition");
        sb.append('=');
        sb.append(((this.sizeTransition == null)?"<null>":this.sizeTransition));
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
        // With all fields null the result is 29791. The transitions contribute their own hashCode,
        // so they must stay consistent with their equals.
        result = ((result* 31)+((this.durationMs == null)? 0 :this.durationMs.hashCode()));
        result = ((result* 31)+((this.appearanceTransition == null)? 0 :this.appearanceTransition.hashCode()));
        result = ((result* 31)+((this.sizeTransition == null)? 0 :this.sizeTransition.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayImageBehavior) == false) {
            return false;
        }
        FrameReplayImageBehavior rhs = ((FrameReplayImageBehavior) other);
        // The transitions compare through their own equals. Two nulls count as equal.
        return ((this.durationMs == rhs.durationMs)||((this.durationMs!= null)&&this.durationMs.equals(rhs.durationMs)))&&((this.appearanceTransition == rhs.appearanceTransition)||((this.appearanceTransition!= null)&&this.appearanceTransition.equals(rhs.appearanceTransition)))&&((this.sizeTransition == rhs.sizeTransition)||((this.sizeTransition!= null)&&this.sizeTransition.equals(rhs.sizeTransition)));
    }

}
