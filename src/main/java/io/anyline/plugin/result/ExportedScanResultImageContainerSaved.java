package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Serializable holder for a saved path and its images. Both fields may be null, and both take part
 * in equals, hashCode and toString.
 */
public class ExportedScanResultImageContainerSaved implements Serializable
{

    /**
     * Changing this value makes Java deserialization reject instances written with the current
     * value.
     */
    private final static long serialVersionUID = -4405820917330641776L;
    @Nullable
    @Json(name = "path")
    private String path;
    @Valid
    @Nullable
    @Json(name = "images")
    private ExportedScanResultImages images;

    /**
     * 
     * @return
     *     The path
     */
    public String getPath() {
        return path;
    }

    /**
     * 
     * @param path
     *     The path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 
     * @return
     *     The images
     */
    public ExportedScanResultImages getImages() {
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(ExportedScanResultImages images) {
        this.images = images;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ExportedScanResultImageContainerSaved.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("path");
        sb.append('=');
        sb.append(((this.path == null)?"<null>":this.path));
        sb.append(',');
        sb.append("images");
        sb.append('=');
        sb.append(((this.images == null)?"<null>":this.images));
        sb.append(',');
        // Every field appends a trailing comma, and the last one is turned into the closing
        // bracket, e.g. "...[path=<null>,images=<null>]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so an instance with both fields null hashes to 31*31 = 961.
        int result = 1;
        result = ((result* 31)+((this.path == null)? 0 :this.path.hashCode()));
        result = ((result* 31)+((this.images == null)? 0 :this.images.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ExportedScanResultImageContainerSaved) == false) {
            return false;
        }
        ExportedScanResultImageContainerSaved rhs = ((ExportedScanResultImageContainerSaved) other);
        // Two null fields compare equal, which matches the 0 that hashCode uses for null.
        return ((this.path == rhs.path)||((this.path!= null)&&this.path.equals(rhs.path)))&&((this.images == rhs.images)||((this.images!= null)&&this.images.equals(rhs.images)));
    }

}
