package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Serializable holder for a plugin id, a confidence, and an optional crop rectangle and barcode
 * result. Every field may be null.
 */
public class PluginResult implements Serializable
{

    private final static long serialVersionUID = 1504407984793392144L;
    @Nullable
    @Json(name = "pluginID")
    private String pluginID;
    /**
     * The field is an Integer rather than an int, so an absent confidence stays null instead of
     * reading as 0.
     */
    @Nullable
    @Json(name = "confidence")
    private Integer confidence;
    @Valid
    @Nullable
    @Json(name = "cropRect")
    private CropRect cropRect;
    @Valid
    @Nullable
    @Json(name = "barcodeResult")
    private BarcodeResult barcodeResult;

    /**
     * 
     * @return
     *     The pluginID
     */
    public String getPluginID() {
        return pluginID;
    }

    /**
     * 
     * @param pluginID
     *     The pluginID
     */
    public void setPluginID(String pluginID) {
        this.pluginID = pluginID;
    }

    /**
     * 
     * @return
     *     The confidence
     */
    public Integer getConfidence() {
        return confidence;
    }

    /**
     * 
     * @param confidence
     *     The confidence
     */
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    /**
     * 
     * @return
     *     The cropRect
     */
    public CropRect getCropRect() {
        return cropRect;
    }

    /**
     * 
     * @param cropRect
     *     The cropRect
     */
    public void setCropRect(CropRect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * 
     * @return
     *     The barcodeResult
     */
    public BarcodeResult getBarcodeResult() {
        return barcodeResult;
    }

    /**
     * 
     * @param barcodeResult
     *     The barcodeResult
     */
    public void setBarcodeResult(BarcodeResult barcodeResult) {
        this.barcodeResult = barcodeResult;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PluginResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("pluginID");
        sb.append('=');
        sb.append(((this.pluginID == null)?"<null>":this.pluginID));
        sb.append(',');
        sb.append("confidence");
        sb.append('=');
        sb.append(((this.confidence == null)?"<null>":this.confidence));
        sb.append(',');
        sb.append("cropRect");
        sb.append('=');
        sb.append(((this.cropRect == null)?"<null>":this.cropRect));
        sb.append(',');
        sb.append("barcodeResult");
        sb.append('=');
        sb.append(((this.barcodeResult == null)?"<null>":this.barcodeResult));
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
        // With all four fields null the result is 31^4 = 923521. CropRect and BarcodeResult
        // contribute their own hashCode, which must agree with their equals for this method to
        // stay consistent.
        int result = 1;
        result = ((result* 31)+((this.pluginID == null)? 0 :this.pluginID.hashCode()));
        result = ((result* 31)+((this.confidence == null)? 0 :this.confidence.hashCode()));
        result = ((result* 31)+((this.cropRect == null)? 0 :this.cropRect.hashCode()));
        result = ((result* 31)+((this.barcodeResult == null)? 0 :this.barcodeResult.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof PluginResult) == false) {
            return false;
        }
        PluginResult rhs = ((PluginResult) other);
        // Nested objects compare through their own equals, so equality here is only as deep as
        // those classes make it.
        return ((this.pluginID == rhs.pluginID)||((this.pluginID!= null)&&this.pluginID.equals(rhs.pluginID)))&&((this.confidence == rhs.confidence)||((this.confidence!= null)&&this.confidence.equals(rhs.confidence)))&&((this.cropRect == rhs.cropRect)||((this.cropRect!= null)&&this.cropRect.equals(rhs.cropRect)))&&((this.barcodeResult == rhs.barcodeResult)||((this.barcodeResult!= null)&&this.barcodeResult.equals(rhs.barcodeResult)));
    }

}
