package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Three optional image strings. All three feed equals and hashCode in declaration order.
 */
public class ExportedScanResultImages implements Serializable
{

    private final static long serialVersionUID = -875038679592081564L;
    @Nullable
    @Json(name = "image")
    private String image;
    @Nullable
    @Json(name = "cutoutImage")
    private String cutoutImage;
    @Nullable
    @Json(name = "faceImage")
    private String faceImage;

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The cutoutImage
     */
    public String getCutoutImage() {
        return cutoutImage;
    }

    /**
     * 
     * @param cutoutImage
     *     The cutoutImage
     */
    public void setCutoutImage(String cutoutImage) {
        this.cutoutImage = cutoutImage;
    }

    /**
     * 
     * @return
     *     The faceImage
     */
    public String getFaceImage() {
        return faceImage;
    }

    /**
     * 
     * @param faceImage
     *     The faceImage
     */
    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ExportedScanResultImages.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("image");
        sb.append('=');
        sb.append(((this.image == null)?"<null>":this.image));
        sb.append(',');
        sb.append("cutoutImage");
        sb.append('=');
        sb.append(((this.cutoutImage == null)?"<null>":this.cutoutImage));
        sb.append(',');
        sb.append("faceImage");
        sb.append('=');
        sb.append(((this.faceImage == null)?"<null>":this.faceImage));
        sb.append(',');
        // The comma after the last field becomes ']', e.g.
        // "...[image=a,cutoutImage=<null>,faceImage=<null>]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is 31^3 = 29791. Reordering these lines changes
        // every hash value.
        int result = 1;
        result = ((result* 31)+((this.image == null)? 0 :this.image.hashCode()));
        result = ((result* 31)+((this.cutoutImage == null)? 0 :this.cutoutImage.hashCode()));
        result = ((result* 31)+((this.faceImage == null)? 0 :this.faceImage.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ExportedScanResultImages) == false) {
            return false;
        }
        ExportedScanResultImages rhs = ((ExportedScanResultImages) other);
        // Each pair matches when both values are null or when String.equals holds.
        return ((this.image == rhs.image)||((this.image!= null)&&this.image.equals(rhs.image)))&&((this.cutoutImage == rhs.cutoutImage)||((this.cutoutImage!= null)&&this.cutoutImage.equals(rhs.cutoutImage)))&&((this.faceImage == rhs.faceImage)||((this.faceImage!= null)&&this.faceImage.equals(rhs.faceImage)));
    }

}
