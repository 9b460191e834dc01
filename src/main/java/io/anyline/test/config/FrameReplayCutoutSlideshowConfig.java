package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayCutoutSlideshowConfig
    implements Serializable
{

    private final static long serialVersionUID = 891890443230139536L;
    @Valid
    @NotNull
    @Nonnull
    @Json(name = "cutoutImageConfigs")
    private List<io.anyline.test.config.FrameReplayCutoutImageConfig> cutoutImageConfigs;
    // Null means no default behaviour; when present it is validated as a nested object.
    @Valid
    @Nullable
    @Json(name = "defaultBehavior")
    private FrameReplayImageBehavior defaultBehavior;
    // Six hex digits, optionally followed by two more; for example "FF0000" and "FF000080" pass,
    // "#FF0000" and "F00" do not. Case is ignored in the digits.
    @Pattern(regexp = "^[0-9a-fA-F]{6}([0-9a-fA-F]{2})?$")
    @NotNull
    @Nonnull
    @Json(name = "backgroundColor")
    private String backgroundColor;

    /**
     * 
     * @return
     *     The cutoutImageConfigs
     */
    public List<io.anyline.test.config.FrameReplayCutoutImageConfig> getCutoutImageConfigs() {
        return cutoutImageConfigs;
    }

    /**
     * 
     * @param cutoutImageConfigs
     *     The cutoutImageConfigs
     */
    public void setCutoutImageConfigs(List<io.anyline.test.config.FrameReplayCutoutImageConfig> cutoutImageConfigs) {
        this.cutoutImageConfigs = cutoutImageConfigs;
    }

    /**
     * 
     * @return
     *     The defaultBehavior
     */
    public FrameReplayImageBehavior getDefaultBehavior() {
        return defaultBehavior;
    }

    /**
     * 
     * @param defaultBehavior
     *     The defaultBehavior
     */
    public void setDefaultBehavior(FrameReplayImageBehavior defaultBehavior) {
        this.defaultBehavior = defaultBehavior;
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FrameReplayCutoutSlideshowConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("cutoutImageConfigs");
        sb.append('=');
        sb.append(((this.cutoutImageConfigs == null)?"<null>":this.cutoutImageConfigs));
        sb.append(',');
        sb.append("defaultBehavior");
        sb.append('=');
        sb.append(((this.defaultBehavior == null)?"<null>":this.defaultBehavior));
        sb.append(',');
        sb.append("backgroundColor");
        sb.append('=');
        sb.append(((this.backgroundColor == null)?"<null>":this.backgroundColor));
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
        result = ((result* 31)+((this.backgroundColor == null)? 0 :this.backgroundColor.hashCode()));
        // The list hash is order-sensitive, so the same cutouts in a different order hash and
        // compare unequal.
        result = ((result* 31)+((this.cutoutImageConfigs == null)? 0 :this.cutoutImageConfigs.hashCode()));
        result = ((result* 31)+((this.defaultBehavior == null)? 0 :this.defaultBehavior.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayCutoutSlideshowConfig) == false) {
            return false;
        }
        FrameReplayCutoutSlideshowConfig rhs = ((FrameReplayCutoutSlideshowConfig) other);
        // Compares the same three fields that hashCode mixes; both null counts as a match.
        return ((((this.backgroundColor == rhs.backgroundColor)||((this.backgroundColor!= null)&&this.backgroundColor.equals(rhs.backgroundColor)))&&((this.cutoutImageConfigs == rhs.cutoutImageConfigs)||((this.cutoutImageConfigs!= null)&&this.cutoutImageConfigs.equals(rhs.cutoutImageConfigs))))&&((this.defaultBehavior == rhs.defaultBehavior)||((this.defaultBehavior!= null)&&this.defaultBehavior.equals(rhs.defaultBehavior))));
    }

}
