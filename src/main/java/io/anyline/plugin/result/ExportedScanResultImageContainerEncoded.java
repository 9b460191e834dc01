package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Wraps the encoded images. The single field may be null.
 */
public class ExportedScanResultImageContainerEncoded implements Serializable
{

    private final static long serialVersionUID = 631721570239980199L;
    @Valid
    @Nullable
    @Json(name = "images")
    private ExportedScanResultImages images;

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
        sb.append(ExportedScanResultImageContainerEncoded.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("images");
        sb.append('=');
        sb.append(((this.images == null)?"<null>":this.images));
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
        // Null gives 31. Otherwise the result is 31 + images.hashCode().
        result = ((result* 31)+((this.images == null)? 0 :this.images.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ExportedScanResultImageContainerEncoded) == false) {
            return false;
        }
        ExportedScanResultImageContainerEncoded rhs = ((ExportedScanResultImageContainerEncoded) other);
        // Equal only when both are null or ExportedScanResultImages.equals holds.
        return ((this.images == rhs.images)||((this.images!= null)&&this.images.equals(rhs.images)));
    }

}
