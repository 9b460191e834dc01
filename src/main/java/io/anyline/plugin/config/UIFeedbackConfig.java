package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackConfig implements Serializable
{

    private final static long serialVersionUID = -4571922530691527722L;
    @Valid
    @Nullable
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets;
    @Valid
    @Nullable
    @Json(name = "elements")
    private List<UIFeedbackElementConfig> elements;

    /**
     * 
     * @return
     *     The presets
     */
    public List<UIFeedbackPresetConfig> getPresets() {
        // Returns the stored list reference itself. Changes made through it alter this object's
        // hashCode and equality.
        return presets;
    }

    /**
     * 
     * @param presets
     *     The presets
     */
    public void setPresets(List<UIFeedbackPresetConfig> presets) {
        this.presets = presets;
    }

    /**
     * 
     * @return
     *     The elements
     */
    public List<UIFeedbackElementConfig> getElements() {
        return elements;
    }

    /**
     * 
     * @param elements
     *     The elements
     */
    public void setElements(List<UIFeedbackElementConfig> elements) {
        this.elements = elements;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("presets");
        sb.append('=');
        sb.append(((this.presets == null)?"<null>":this.presets));
        sb.append(',');
        sb.append("elements");
        sb.append('=');
        sb.append(((this.elements == null)?"<null>":this.elements));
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
        // List.hashCode depends on element order, so the same entries in a different order give a
        // different hash and compare unequal.
        result = ((result* 31)+((this.presets == null)? 0 :this.presets.hashCode()));
        result = ((result* 31)+((this.elements == null)? 0 :this.elements.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackConfig) == false) {
            return false;
        }
        UIFeedbackConfig rhs = ((UIFeedbackConfig) other);
        return ((this.presets == rhs.presets)||((this.presets!= null)&&this.presets.equals(rhs.presets)))&&((this.elements == rhs.elements)||((this.elements!= null)&&this.elements.equals(rhs.elements)));
    }

}
