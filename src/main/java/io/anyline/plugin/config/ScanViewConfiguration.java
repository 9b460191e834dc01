package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Top-level scan view config that groups the camera, flash, options and view plugin parts.
 * viewPluginConfig and viewPluginCompositeConfig may both be set at once, and nothing here chooses
 * between them.
 */
public class ScanViewConfiguration implements Serializable
{

    /**
     * Kept fixed so Java-serialized instances still load. Changing it breaks reading older
     * serialized forms.
     */
    private final static long serialVersionUID = -28542913682603282L;
    @Valid
    @Nullable
    @Json(name = "cameraConfig")
    private CameraConfig cameraConfig;
    @Valid
    @Nullable
    @Json(name = "flashConfig")
    private FlashConfig flashConfig;
    @Valid
    @Nullable
    @Json(name = "options")
    private Options options;
    @Valid
    @Nullable
    @Json(name = "viewPluginConfig")
    private ViewPluginConfig viewPluginConfig;
    @Valid
    @Nullable
    @Json(name = "viewPluginCompositeConfig")
    private ViewPluginCompositeConfig viewPluginCompositeConfig;

    /**
     * 
     * @return
     *     The cameraConfig
     */
    public CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    /**
     * 
     * @param cameraConfig
     *     The cameraConfig
     */
    public void setCameraConfig(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    /**
     * 
     * @return
     *     The flashConfig
     */
    public FlashConfig getFlashConfig() {
        return flashConfig;
    }

    /**
     * 
     * @param flashConfig
     *     The flashConfig
     */
    public void setFlashConfig(FlashConfig flashConfig) {
        this.flashConfig = flashConfig;
    }

    /**
     * 
     * @return
     *     The options
     */
    public Options getOptions() {
        return options;
    }

    /**
     * 
     * @param options
     *     The options
     */
    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * 
     * @return
     *     The viewPluginConfig
     */
    public ViewPluginConfig getViewPluginConfig() {
        return viewPluginConfig;
    }

    /**
     * 
     * @param viewPluginConfig
     *     The viewPluginConfig
     */
    public void setViewPluginConfig(ViewPluginConfig viewPluginConfig) {
        this.viewPluginConfig = viewPluginConfig;
    }

    /**
     * 
     * @return
     *     The viewPluginCompositeConfig
     */
    public ViewPluginCompositeConfig getViewPluginCompositeConfig() {
        return viewPluginCompositeConfig;
    }

    /**
     * 
     * @param viewPluginCompositeConfig
     *     The viewPluginCompositeConfig
     */
    public void setViewPluginCompositeConfig(ViewPluginCompositeConfig viewPluginCompositeConfig) {
        this.viewPluginCompositeConfig = viewPluginCompositeConfig;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash makes this string differ between equal instances.
        sb.append(ScanViewConfiguration.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("cameraConfig");
        sb.append('=');
        sb.append(((this.cameraConfig == null)?"<null>":this.cameraConfig));
        sb.append(',');
        sb.append("flashConfig");
        sb.append('=');
        sb.append(((this.flashConfig == null)?"<null>":this.flashConfig));
        sb.append(',');
        sb.append("options");
        sb.append('=');
        sb.append(((this.options == null)?"<null>":this.options));
        sb.append(',');
        sb.append("viewPluginConfig");
        sb.append('=');
        sb.append(((this.viewPluginConfig == null)?"<null>":this.viewPluginConfig));
        sb.append(',');
        sb.append("viewPluginCompositeConfig");
        sb.append('=');
        sb.append(((this.viewPluginCompositeConfig == null)?"<null>":this.viewPluginCompositeConfig));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Delegates to each nested config's hashCode. Changing a nested part through its getter
     * therefore changes this value, and a map key built on it is lost.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.cameraConfig == null)? 0 :this.cameraConfig.hashCode()));
        result = ((result* 31)+((this.flashConfig == null)? 0 :this.flashConfig.hashCode()));
        result = ((result* 31)+((this.options == null)? 0 :this.options.hashCode()));
        result = ((result* 31)+((this.viewPluginConfig == null)? 0 :this.viewPluginConfig.hashCode()));
        result = ((result* 31)+((this.viewPluginCompositeConfig == null)? 0 :this.viewPluginCompositeConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ScanViewConfiguration) == false) {
            return false;
        }
        ScanViewConfiguration rhs = ((ScanViewConfiguration) other);
        // Deep comparison: instances are equal only when each nested part is null on both sides or
        // equal by its own equals.
        return ((this.cameraConfig == rhs.cameraConfig)||((this.cameraConfig!= null)&&this.cameraConfig.equals(rhs.cameraConfig)))&&((this.flashConfig == rhs.flashConfig)||((this.flashConfig!= null)&&this.flashConfig.equals(rhs.flashConfig)))&&((this.options == rhs.options)||((this.options!= null)&&this.options.equals(rhs.options)))&&((this.viewPluginConfig == rhs.viewPluginConfig)||((this.viewPluginConfig!= null)&&this.viewPluginConfig.equals(rhs.viewPluginConfig)))&&((this.viewPluginCompositeConfig == rhs.viewPluginCompositeConfig)||((this.viewPluginCompositeConfig!= null)&&this.viewPluginCompositeConfig.equals(rhs.viewPluginCompositeConfig)));
    }

}
