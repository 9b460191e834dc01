package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * A named preset with its attribute list. Two presets are equal only with the same name and the
 * same attributes in the same order.
 */
public class UIFeedbackPresetConfig implements Serializable
{

    private final static long serialVersionUID = -446481524699373939L;
    @Nullable
    @Json(name = "presetName")
    private String presetName;
    /**
     * Nullable. In equals and hashCode, null is different from an empty list.
     */
    @Valid
    @Nullable
    @Json(name = "presetAttributes")
    private List<UIFeedbackPresetAttributeConfig> presetAttributes;

    /**
     * 
     * @return
     *     The presetName
     */
    public String getPresetName() {
        return presetName;
    }

    /**
     * 
     * @param presetName
     *     The presetName
     */
    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    /**
     * 
     * @return
     *     The presetAttributes
     */
    public List<UIFeedbackPresetAttributeConfig> getPresetAttributes() {
        // Returns the stored list, not a copy, so changes to it show up in this object's hash.
        return presetAttributes;
    }

    /**
     * 
     * @param presetAttributes
     *     The presetAttributes
     */
    public void setPresetAttributes(List<UIFeedbackPresetAttributeConfig> presetAttributes) {
        this.presetAttributes = presetAttributes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackPresetConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("presetName");
        sb.append('=');
        sb.append(((this.presetName == null)?"<null>":this.presetName));
        sb.append(',');
        sb.append("presetAttributes");
        sb.append('=');
        // The list prints each element through its own toString, so nested entries appear in full.
        sb.append(((this.presetAttributes == null)?"<null>":this.presetAttributes));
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
        // For example, presetName null with an empty list gives (31 + 0) * 31 + 1 = 962.
        result = ((result* 31)+((this.presetName == null)? 0 :this.presetName.hashCode()));
        result = ((result* 31)+((this.presetAttributes == null)? 0 :this.presetAttributes.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackPresetConfig) == false) {
            return false;
        }
        UIFeedbackPresetConfig rhs = ((UIFeedbackPresetConfig) other);
        return ((this.presetName == rhs.presetName)||((this.presetName!= null)&&this.presetName.equals(rhs.presetName)))&&((this.presetAttributes == rhs.presetAttributes)||((this.presetAttributes!= null)&&this.presetAttributes.equals(rhs.presetAttributes)));
    }

}
