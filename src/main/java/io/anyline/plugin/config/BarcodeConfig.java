package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Barcode settings read from JSON by Moshi. Both fields are optional and stay null when their key
 * is absent.
 */
public class BarcodeConfig implements Serializable
{

    /**
     * Fixed, so serialized instances stay readable for as long as the fields stay compatible.
     */
    private final static long serialVersionUID = -3178653742200489693L;
    @Nullable
    @Json(name = "barcodeFormats")
    private List<BarcodeFormat> barcodeFormats;
    @Nullable
    @Json(name = "fastProcessMode")
    private Boolean fastProcessMode;

    /**
     * 
     * @return
     *     The barcodeFormats
     */
    public List<BarcodeFormat> getBarcodeFormats() {
        return barcodeFormats;
    }

    /**
     * 
     * @param barcodeFormats
     *     The barcodeFormats
     */
    public void setBarcodeFormats(List<BarcodeFormat> barcodeFormats) {
        // The list is stored as given, not copied, so the caller's later changes show up here and
        // in equals and hashCode.
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * 
     * @return
     *     The fastProcessMode
     */
    public Boolean getFastProcessMode() {
        return fastProcessMode;
    }

    /**
     * 
     * @param fastProcessMode
     *     The fastProcessMode
     */
    public void setFastProcessMode(Boolean fastProcessMode) {
        this.fastProcessMode = fastProcessMode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash makes equal configs print differently, e.g.
        // "...BarcodeConfig@<hex>[barcodeFormats=<null>,fastProcessMode=true]".
        sb.append(BarcodeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("barcodeFormats");
        sb.append('=');
        sb.append(((this.barcodeFormats == null)?"<null>":this.barcodeFormats));
        sb.append(',');
        sb.append("fastProcessMode");
        sb.append('=');
        sb.append(((this.fastProcessMode == null)?"<null>":this.fastProcessMode));
        sb.append(',');
        // Turns the trailing comma into the closing bracket. The else branch is reached only when
        // no field was appended.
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
        // A null field counts as 0, so a config with both fields null hashes to 31 * 31 = 961.
        // Enum constants hash by identity, so a non-empty format list can hash differently in
        // another run.
        result = ((result* 31)+((this.barcodeFormats == null)? 0 :this.barcodeFormats.hashCode()));
        result = ((result* 31)+((this.fastProcessMode == null)? 0 :this.fastProcessMode.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof BarcodeConfig) == false) {
            return false;
        }
        BarcodeConfig rhs = ((BarcodeConfig) other);
        // Two nulls are equal, while null and a value are not. Lists match only with the same
        // formats in the same order, and a null Boolean differs from false.
        return ((this.barcodeFormats == rhs.barcodeFormats)||((this.barcodeFormats!= null)&&this.barcodeFormats.equals(rhs.barcodeFormats)))&&((this.fastProcessMode == rhs.fastProcessMode)||((this.fastProcessMode!= null)&&this.fastProcessMode.equals(rhs.fastProcessMode)));
    }

}
