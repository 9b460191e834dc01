package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayCutoutImageConfig
    implements Serializable
{

    private final static long serialVersionUID = -6454213677847057548L;
    // Must be non-null and each element is itself validated; an empty list passes these
    // constraints.
    @Valid
    @NotNull
    @Nonnull
    @Json(name = "imageInfo")
    private List<io.anyline.test.config.FrameReplayImageInfo> imageInfo;
    @NotNull
    @Nonnull
    @Json(name = "pluginId")
    private String pluginId;

    /**
     * 
     * @return
     *     The imageInfo
     */
    public List<io.anyline.test.config.FrameReplayImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * 
     * @param imageInfo
     *     The imageInfo
     */
    public void setImageInfo(List<io.anyline.test.config.FrameReplayImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * 
     * @return
     *     The pluginId
     */
    public String getPluginId() {
        return pluginId;
    }

    /**
     * 
     * @param pluginId
     *     The pluginId
     */
    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in the header means equal configs do not print the same.
        sb.append(FrameReplayCutoutImageConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("pluginId");
        sb.append('=');
        sb.append(((this.pluginId == null)?"<null>":this.pluginId));
        sb.append(',');
        sb.append("imageInfo");
        sb.append('=');
        sb.append(((this.imageInfo == null)?"<null>":this.imageInfo));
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
        result = ((result* 31)+((this.pluginId == null)? 0 :this.pluginId.hashCode()));
        // List hashing depends on element order and each element's hashCode, so reordering
        // imageInfo changes the hash and breaks equality.
        result = ((result* 31)+((this.imageInfo == null)? 0 :this.imageInfo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayCutoutImageConfig) == false) {
            return false;
        }
        FrameReplayCutoutImageConfig rhs = ((FrameReplayCutoutImageConfig) other);
        // The list comparison is element by element in order, so the same images in another order
        // are not equal.
        return (((this.pluginId == rhs.pluginId)||((this.pluginId!= null)&&this.pluginId.equals(rhs.pluginId)))&&((this.imageInfo == rhs.imageInfo)||((this.imageInfo!= null)&&this.imageInfo.equals(rhs.imageInfo))));
    }

}
