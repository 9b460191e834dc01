package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Holds the saved and the encoded form of the images. Either, both or neither may be set.
 */
public class ExportedScanResultImageContainer implements Serializable
{

    private final static long serialVersionUID = -163620783130543291L;
    @Valid
    @Nullable
    @Json(name = "saved")
    private ExportedScanResultImageContainerSaved saved;
    @Valid
    @Nullable
    @Json(name = "encoded")
    private ExportedScanResultImageContainerEncoded encoded;

    /**
     * 
     * @return
     *     The saved
     */
    public ExportedScanResultImageContainerSaved getSaved() {
        return saved;
    }

    /**
     * 
     * @param saved
     *     The saved
     */
    public void setSaved(ExportedScanResultImageContainerSaved saved) {
        this.saved = saved;
    }

    /**
     * 
     * @return
     *     The encoded
     */
    public ExportedScanResultImageContainerEncoded getEncoded() {
        return encoded;
    }

    /**
     * 
     * @param encoded
     *     The encoded
     */
    public void setEncoded(ExportedScanResultImageContainerEncoded encoded) {
        this.encoded = encoded;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ExportedScanResultImageContainer.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("saved");
        sb.append('=');
        sb.append(((this.saved == null)?"<null>":this.saved));
        sb.append(',');
        sb.append("encoded");
        sb.append('=');
        sb.append(((this.encoded == null)?"<null>":this.encoded));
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
        // Both parts null gives 31 * 31 = 961.
        result = ((result* 31)+((this.saved == null)? 0 :this.saved.hashCode()));
        result = ((result* 31)+((this.encoded == null)? 0 :this.encoded.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ExportedScanResultImageContainer) == false) {
            return false;
        }
        ExportedScanResultImageContainer rhs = ((ExportedScanResultImageContainer) other);
        // Both parts must match, and null matches only null.
        return ((this.saved == rhs.saved)||((this.saved!= null)&&this.saved.equals(rhs.saved)))&&((this.encoded == rhs.encoded)||((this.encoded!= null)&&this.encoded.equals(rhs.encoded)));
    }

}
