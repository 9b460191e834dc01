package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Only pluginConfig is marked required. The cutout, scan feedback and UI feedback parts may be
 * absent and then stay null.
 */
public class ViewPluginConfig implements Serializable
{

    private final static long serialVersionUID = -1984491256602221907L;
    @NotNull
    @Valid
    @Nonnull
    @Json(name = "pluginConfig")
    private PluginConfig pluginConfig;
    @Valid
    @Nullable
    @Json(name = "cutoutConfig")
    private CutoutConfig cutoutConfig;
    @Valid
    @Nullable
    @Json(name = "scanFeedbackConfig")
    private ScanFeedbackConfig scanFeedbackConfig;
    @Valid
    @Nullable
    @Json(name = "uiFeedbackConfig")
    private UIFeedbackConfig uiFeedbackConfig;

    /**
     * 
     * @return
     *     The pluginConfig
     */
    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    /**
     * 
     * @param pluginConfig
     *     The pluginConfig
     */
    public void setPluginConfig(PluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    /**
     * 
     * @return
     *     The cutoutConfig
     */
    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    /**
     * 
     * @param cutoutConfig
     *     The cutoutConfig
     */
    public void setCutoutConfig(CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
    }

    /**
     * 
     * @return
     *     The scanFeedbackConfig
     */
    public ScanFeedbackConfig getScanFeedbackConfig() {
        return scanFeedbackConfig;
    }

    /**
     * 
     * @param scanFeedbackConfig
     *     The scanFeedbackConfig
     */
    public void setScanFeedbackConfig(ScanFeedbackConfig scanFeedbackConfig) {
        this.scanFeedbackConfig = scanFeedbackConfig;
    }

    /**
     * 
     * @return
     *     The uiFeedbackConfig
     */
    public UIFeedbackConfig getUiFeedbackConfig() {
        return uiFeedbackConfig;
    }

    /**
     * 
     * @param uiFeedbackConfig
     *     The uiFeedbackConfig
     */
    public void setUiFeedbackConfig(UIFeedbackConfig uiFeedbackConfig) {
        this.uiFeedbackConfig = uiFeedbackConfig;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ViewPluginConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("pluginConfig");
        sb.append('=');
        sb.append(((this.pluginConfig == null)?"<null>":this.pluginConfig));
        sb.append(',');
        sb.append("cutoutConfig");
        sb.append('=');
        sb.append(((this.cutoutConfig == null)?"<null>":this.cutoutConfig));
        sb.append(',');
        sb.append("scanFeedbackConfig");
        sb.append('=');
        sb.append(((this.scanFeedbackConfig == null)?"<null>":this.scanFeedbackConfig));
        sb.append(',');
        sb.append("uiFeedbackConfig");
        sb.append('=');
        sb.append(((this.uiFeedbackConfig == null)?"<null>":this.uiFeedbackConfig));
        sb.append(',');
        // The last comma becomes ']', e.g.
        // "...ViewPluginConfig@1b6d3586[pluginConfig=...,cutoutConfig=<null>,scanFeedbackConfig=<null>,uiFeedbackConfig=<null>]".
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
        // Must cover the same four fields as equals so equal objects hash alike. A null part
        // contributes 0.
        result = ((result* 31)+((this.pluginConfig == null)? 0 :this.pluginConfig.hashCode()));
        result = ((result* 31)+((this.cutoutConfig == null)? 0 :this.cutoutConfig.hashCode()));
        result = ((result* 31)+((this.scanFeedbackConfig == null)? 0 :this.scanFeedbackConfig.hashCode()));
        result = ((result* 31)+((this.uiFeedbackConfig == null)? 0 :this.uiFeedbackConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPluginConfig) == false) {
            return false;
        }
        ViewPluginConfig rhs = ((ViewPluginConfig) other);
        // Each part matches only when both sides are null or equals holds. A config whose optional
        // parts are all null equals only another one whose optional parts are all null.
        return ((this.pluginConfig == rhs.pluginConfig)||((this.pluginConfig!= null)&&this.pluginConfig.equals(rhs.pluginConfig)))&&((this.cutoutConfig == rhs.cutoutConfig)||((this.cutoutConfig!= null)&&this.cutoutConfig.equals(rhs.cutoutConfig)))&&((this.scanFeedbackConfig == rhs.scanFeedbackConfig)||((this.scanFeedbackConfig!= null)&&this.scanFeedbackConfig.equals(rhs.scanFeedbackConfig)))&&((this.uiFeedbackConfig == rhs.uiFeedbackConfig)||((this.uiFeedbackConfig!= null)&&this.uiFeedbackConfig.equals(rhs.uiFeedbackConfig)));
    }

}
