package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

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
        ClassHeaderWriter.appendHeader(ViewPluginCompositeViewPluginConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("viewPluginConfig");
        sb.append('=');
        final Object viewPluginConfig__2 = ((this.viewPluginConfig == null)?"<null>":this.viewPluginConfig);
        if (ValueAppender.appendWithSeparator(sb, viewPluginConfig__2, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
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
