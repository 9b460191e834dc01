package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * A name/value pair. Both strings are compared exactly, case included.
 */
public class UIFeedbackPresetAttributeConfig implements Serializable
{

    private final static long serialVersionUID = -1364276075523487174L;
    @Nullable
    @Json(name = "attributeName")
    private String attributeName;
    @Nullable
    @Json(name = "attributeValue")
    private String attributeValue;

    /**
     * 
     * @return
     *     The attributeName
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * 
     * @param attributeName
     *     The attributeName
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * 
     * @return
     *     The attributeValue
     */
    public String getAttributeValue() {
        return attributeValue;
    }

    /**
     * 
     * @param attributeValue
     *     The attributeValue
     */
    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackPresetAttributeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("attributeName");
        sb.append('=');
        // null prints as the text <null>, so a value that literally holds that text prints the
        // same way.
        sb.append(((this.attributeName == null)?"<null>":this.attributeName));
        sb.append(',');
        sb.append("attributeValue");
        sb.append('=');
        sb.append(((this.attributeValue == null)?"<null>":this.attributeValue));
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
        // For example, name "a" (hash 97) with value null gives (31 + 97) * 31 + 0 = 3968.
        result = ((result* 31)+((this.attributeName == null)? 0 :this.attributeName.hashCode()));
        result = ((result* 31)+((this.attributeValue == null)? 0 :this.attributeValue.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackPresetAttributeConfig) == false) {
            return false;
        }
        UIFeedbackPresetAttributeConfig rhs = ((UIFeedbackPresetAttributeConfig) other);
        // Two pairs are equal only if each field matches its own counterpart. A null field never
        // matches a non-null string.
        return ((this.attributeName == rhs.attributeName)||((this.attributeName!= null)&&this.attributeName.equals(rhs.attributeName)))&&((this.attributeValue == rhs.attributeValue)||((this.attributeValue!= null)&&this.attributeValue.equals(rhs.attributeValue)));
    }

}
