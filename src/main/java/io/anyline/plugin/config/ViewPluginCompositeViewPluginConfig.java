package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * One element of ViewPluginCompositeConfig.viewPlugins, wrapping a single ViewPluginConfig.
 */
public class ViewPluginCompositeViewPluginConfig implements Serializable
{

    private final static long serialVersionUID = -4187848497073042386L;
    @NotNull
    @Valid
    @Nonnull
    @Json(name = "viewPluginConfig")
    private ViewPluginConfig viewPluginConfig;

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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ViewPluginCompositeViewPluginConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("viewPluginConfig");
        sb.append('=');
        sb.append(((this.viewPluginConfig == null)?"<null>":this.viewPluginConfig));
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
        // Delegates to ViewPluginConfig.hashCode, so equal wrappers hash alike. Null gives 31.
        result = ((result* 31)+((this.viewPluginConfig == null)? 0 :this.viewPluginConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPluginCompositeViewPluginConfig) == false) {
            return false;
        }
        ViewPluginCompositeViewPluginConfig rhs = ((ViewPluginCompositeViewPluginConfig) other);
        return ((this.viewPluginConfig == rhs.viewPluginConfig)||((this.viewPluginConfig!= null)&&this.viewPluginConfig.equals(rhs.viewPluginConfig)));
    }

}
