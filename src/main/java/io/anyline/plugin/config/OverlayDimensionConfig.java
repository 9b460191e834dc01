package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class OverlayDimensionConfig implements Serializable
{

    private final static long serialVersionUID = 228556177142446845L;
    @NotNull
    @Valid
    @Nonnull
    @Json(name = "scaleX")
    private OverlayScaleConfig scaleX;
    @NotNull
    @Valid
    @Nonnull
    @Json(name = "scaleY")
    private OverlayScaleConfig scaleY;

    /**
     * 
     * @return
     *     The scaleX
     */
    public OverlayScaleConfig getScaleX() {
        return scaleX;
    }

    /**
     * 
     * @param scaleX
     *     The scaleX
     */
    public void setScaleX(OverlayScaleConfig scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * 
     * @return
     *     The scaleY
     */
    public OverlayScaleConfig getScaleY() {
        return scaleY;
    }

    /**
     * 
     * @param scaleY
     *     The scaleY
     */
    public void setScaleY(OverlayScaleConfig scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayDimensionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scaleX");
        sb.append('=');
        // The null checks stay because the required annotations do not stop a null from being
        // stored.
        sb.append(((this.scaleX == null)?"<null>":this.scaleX));
        sb.append(',');
        sb.append("scaleY");
        sb.append('=');
        sb.append(((this.scaleY == null)?"<null>":this.scaleY));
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
        // Example: with both scales null the hash is 31*1+0 = 31, then 31*31+0 = 961.
        result = ((result* 31)+((this.scaleX == null)? 0 :this.scaleX.hashCode()));
        result = ((result* 31)+((this.scaleY == null)? 0 :this.scaleY.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayDimensionConfig) == false) {
            return false;
        }
        OverlayDimensionConfig rhs = ((OverlayDimensionConfig) other);
        // Equality descends into OverlayScaleConfig, so two dimensions match only if both scale
        // types and values match.
        return ((this.scaleX == rhs.scaleX)||((this.scaleX!= null)&&this.scaleX.equals(rhs.scaleX)))&&((this.scaleY == rhs.scaleY)||((this.scaleY!= null)&&this.scaleY.equals(rhs.scaleY)));
    }

}
