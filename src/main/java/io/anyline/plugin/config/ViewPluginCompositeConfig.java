package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Every field is marked required, but nothing in this class checks that. Any field can still be
 * null, and toString, hashCode and equals all tolerate it.
 */
public class ViewPluginCompositeConfig implements Serializable
{

    private final static long serialVersionUID = -4392321710618643909L;
    @NotNull
    @Nonnull
    @Json(name = "id")
    private String id;
    @NotNull
    @Nonnull
    @Json(name = "processingMode")
    private ViewPluginCompositeConfig.ProcessingMode processingMode;
    @NotNull
    @Valid
    @Nonnull
    @Json(name = "viewPlugins")
    private List<ViewPluginCompositeViewPluginConfig> viewPlugins;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The processingMode
     */
    public ViewPluginCompositeConfig.ProcessingMode getProcessingMode() {
        return processingMode;
    }

    /**
     * 
     * @param processingMode
     *     The processingMode
     */
    public void setProcessingMode(ViewPluginCompositeConfig.ProcessingMode processingMode) {
        this.processingMode = processingMode;
    }

    /**
     * 
     * @return
     *     The viewPlugins
     */
    public List<ViewPluginCompositeViewPluginConfig> getViewPlugins() {
        return viewPlugins;
    }

    /**
     * 
     * @param viewPlugins
     *     The viewPlugins
     */
    public void setViewPlugins(List<ViewPluginCompositeViewPluginConfig> viewPlugins) {
        // Stores the caller's list itself, so later changes to that list change this object's
        // equality and hash.
        this.viewPlugins = viewPlugins;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ViewPluginCompositeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("processingMode");
        sb.append('=');
        sb.append(((this.processingMode == null)?"<null>":this.processingMode));
        sb.append(',');
        sb.append("viewPlugins");
        sb.append('=');
        sb.append(((this.viewPlugins == null)?"<null>":this.viewPlugins));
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
        // Uses the same three fields as equals, so equal objects hash alike.
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.processingMode == null)? 0 :this.processingMode.hashCode()));
        result = ((result* 31)+((this.viewPlugins == null)? 0 :this.viewPlugins.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPluginCompositeConfig) == false) {
            return false;
        }
        ViewPluginCompositeConfig rhs = ((ViewPluginCompositeConfig) other);
        // List.equals compares element by element in order, so the same plugins in a different
        // order are not equal.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))&&((this.processingMode == rhs.processingMode)||((this.processingMode!= null)&&this.processingMode.equals(rhs.processingMode)))&&((this.viewPlugins == rhs.viewPlugins)||((this.viewPlugins!= null)&&this.viewPlugins.equals(rhs.viewPlugins)));
    }

    public enum ProcessingMode {

        @Json(name = "PARALLEL")
        PARALLEL("PARALLEL"),
        @Json(name = "PARALLEL_FIRST_SCAN")
        PARALLEL_FIRST_SCAN("PARALLEL_FIRST_SCAN"),
        @Json(name = "SEQUENTIAL")
        SEQUENTIAL("SEQUENTIAL");
        private final String label;
        /**
         * Filled once by the static block below. That block runs after all constants are
         * constructed, and the map is only read afterwards.
         */
        private final static HashMap<String, ViewPluginCompositeConfig.ProcessingMode> valueMap = new HashMap<String, ViewPluginCompositeConfig.ProcessingMode>();

        static {
            ViewPluginCompositeConfig.ProcessingMode[] values = ViewPluginCompositeConfig.ProcessingMode.values();
            for (ViewPluginCompositeConfig.ProcessingMode v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ProcessingMode(String label) {
            this.label = label;
        }

        /**
         * The lookup is exact and case-sensitive. An unknown value or null throws
         * IllegalArgumentException with that value as the message, e.g. "parallel" fails.
         */
        public static ViewPluginCompositeConfig.ProcessingMode fromValue(String value) {
            ViewPluginCompositeConfig.ProcessingMode constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

}
