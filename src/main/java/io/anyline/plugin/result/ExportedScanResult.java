package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Combines a plugin result with its image data and image parameters. Every part is optional, so
 * callers must null-check each getter.
 */
public class ExportedScanResult implements Serializable
{

    private final static long serialVersionUID = 2847752098395802486L;
    @Valid
    @Nullable
    @Json(name = "pluginResult")
    private PluginResult pluginResult;
    @Valid
    @Nullable
    @Json(name = "imageContainer")
    private ExportedScanResultImageContainer imageContainer;
    @Valid
    @Nullable
    @Json(name = "imageParameters")
    private ExportedScanResultImageParameters imageParameters;

    /**
     * 
     * @return
     *     The pluginResult
     */
    public PluginResult getPluginResult() {
        return pluginResult;
    }

    /**
     * 
     * @param pluginResult
     *     The pluginResult
     */
    public void setPluginResult(PluginResult pluginResult) {
        this.pluginResult = pluginResult;
    }

    /**
     * 
     * @return
     *     The imageContainer
     */
    public ExportedScanResultImageContainer getImageContainer() {
        return imageContainer;
    }

    /**
     * 
     * @param imageContainer
     *     The imageContainer
     */
    public void setImageContainer(ExportedScanResultImageContainer imageContainer) {
        this.imageContainer = imageContainer;
    }

    /**
     * 
     * @return
     *     The imageParameters
     */
    public ExportedScanResultImageParameters getImageParameters() {
        return imageParameters;
    }

    /**
     * 
     * @param imageParameters
     *     The imageParameters
     */
    public void setImageParameters(ExportedScanResultImageParameters imageParameters) {
        this.imageParameters = imageParameters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested parts print through their own toString, so this output includes the whole nested
        // tree.
        sb.append(ExportedScanResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("pluginResult");
        sb.append('=');
        sb.append(((this.pluginResult == null)?"<null>":this.pluginResult));
        sb.append(',');
        sb.append("imageContainer");
        sb.append('=');
        sb.append(((this.imageContainer == null)?"<null>":this.imageContainer));
        sb.append(',');
        sb.append("imageParameters");
        sb.append('=');
        sb.append(((this.imageParameters == null)?"<null>":this.imageParameters));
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
        // Covers the same three fields as equals so equal objects hash alike. All parts null gives
        // 29791.
        result = ((result* 31)+((this.pluginResult == null)? 0 :this.pluginResult.hashCode()));
        result = ((result* 31)+((this.imageContainer == null)? 0 :this.imageContainer.hashCode()));
        result = ((result* 31)+((this.imageParameters == null)? 0 :this.imageParameters.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ExportedScanResult) == false) {
            return false;
        }
        ExportedScanResult rhs = ((ExportedScanResult) other);
        // All three parts must match, and a null part matches only null.
        return ((this.pluginResult == rhs.pluginResult)||((this.pluginResult!= null)&&this.pluginResult.equals(rhs.pluginResult)))&&((this.imageContainer == rhs.imageContainer)||((this.imageContainer!= null)&&this.imageContainer.equals(rhs.imageContainer)))&&((this.imageParameters == rhs.imageParameters)||((this.imageParameters!= null)&&this.imageParameters.equals(rhs.imageParameters)));
    }

}
