package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Links a preset attribute name to an element name. Both strings are optional.
 */
public class UIFeedbackPresetDefinitionAttributeConfig implements Serializable
{

    private final static long serialVersionUID = -3074521987799633398L;
    @Nullable
    @Json(name = "name")
    private String name;
    @Nullable
    @Json(name = "elementName")
    private String elementName;

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The elementName
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * 
     * @param elementName
     *     The elementName
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackPresetDefinitionAttributeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("name");
        sb.append('=');
        // null prints as <null>, the same as a string holding that text.
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("elementName");
        sb.append('=');
        sb.append(((this.elementName == null)?"<null>":this.elementName));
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
        // For example, name null with elementName "a" (hash 97) gives 31 * 31 + 97 = 1058.
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        result = ((result* 31)+((this.elementName == null)? 0 :this.elementName.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackPresetDefinitionAttributeConfig) == false) {
            return false;
        }
        UIFeedbackPresetDefinitionAttributeConfig rhs = ((UIFeedbackPresetDefinitionAttributeConfig) other);
        // Each field is compared only with its own counterpart, so swapping name and elementName
        // gives a different object.
        return ((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))&&((this.elementName == rhs.elementName)||((this.elementName!= null)&&this.elementName.equals(rhs.elementName)));
    }

}
