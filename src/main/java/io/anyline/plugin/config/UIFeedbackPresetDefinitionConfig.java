package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The top-level preset definition. name is required by annotation only: nothing here rejects null
 * at construction or in setName.
 */
public class UIFeedbackPresetDefinitionConfig implements Serializable
{

    private final static long serialVersionUID = 4080048511805501440L;
    /**
     * A new instance has name null until it is set, and toString, equals and hashCode all handle
     * that.
     */
    @NotNull
    @Nonnull
    @Json(name = "name")
    private String name;
    @Nullable
    @Json(name = "type")
    private UIFeedbackPresetDefinitionConfig.Type type;
    @Valid
    @Nullable
    @Json(name = "attributes")
    private List<UIFeedbackPresetDefinitionAttributeConfig> attributes;
    @Valid
    @Nullable
    @Json(name = "presetContent")
    private UIFeedbackPresetContentConfig presetContent;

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
     *     The type
     */
    public UIFeedbackPresetDefinitionConfig.Type getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(UIFeedbackPresetDefinitionConfig.Type type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The attributes
     */
    public List<UIFeedbackPresetDefinitionAttributeConfig> getAttributes() {
        return attributes;
    }

    /**
     * 
     * @param attributes
     *     The attributes
     */
    public void setAttributes(List<UIFeedbackPresetDefinitionAttributeConfig> attributes) {
        this.attributes = attributes;
    }

    /**
     * 
     * @return
     *     The presetContent
     */
    public UIFeedbackPresetContentConfig getPresetContent() {
        return presetContent;
    }

    /**
     * 
     * @param presetContent
     *     The presetContent
     */
    public void setPresetContent(UIFeedbackPresetContentConfig presetContent) {
        this.presetContent = presetContent;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackPresetDefinitionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("name");
        sb.append('=');
        sb.append(((this.name == null)?"<null>":this.name));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null)?"<null>":this.type));
        sb.append(',');
        sb.append("attributes");
        sb.append('=');
        sb.append(((this.attributes == null)?"<null>":this.attributes));
        sb.append(',');
        sb.append("presetContent");
        sb.append('=');
        sb.append(((this.presetContent == null)?"<null>":this.presetContent));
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
        result = ((result* 31)+((this.name == null)? 0 :this.name.hashCode()));
        // Enum hashCode is identity based, so this term, and the whole result, can differ between
        // JVM runs. Do not persist this hash.
        result = ((result* 31)+((this.type == null)? 0 :this.type.hashCode()));
        result = ((result* 31)+((this.attributes == null)? 0 :this.attributes.hashCode()));
        result = ((result* 31)+((this.presetContent == null)? 0 :this.presetContent.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackPresetDefinitionConfig) == false) {
            return false;
        }
        UIFeedbackPresetDefinitionConfig rhs = ((UIFeedbackPresetDefinitionConfig) other);
        return ((this.name == rhs.name)||((this.name!= null)&&this.name.equals(rhs.name)))&&((this.type == rhs.type)||((this.type!= null)&&this.type.equals(rhs.type)))&&((this.attributes == rhs.attributes)||((this.attributes!= null)&&this.attributes.equals(rhs.attributes)))&&((this.presetContent == rhs.presetContent)||((this.presetContent!= null)&&this.presetContent.equals(rhs.presetContent)));
    }

    public enum Type {

        @Json(name = "PRESET_ELEMENT_OVERLAY")
        PRESET_ELEMENT_OVERLAY("PRESET_ELEMENT_OVERLAY"),
        @Json(name = "PRESET_ELEMENT_TRIGGER")
        PRESET_ELEMENT_TRIGGER("PRESET_ELEMENT_TRIGGER"),
        @Json(name = "PRESET_ELEMENT")
        PRESET_ELEMENT("PRESET_ELEMENT"),
        @Json(name = "PRESET")
        PRESET("PRESET");
        private final String label;
        /**
         * Filled once by the static block. Enum constants are created before it runs, so values()
         * is complete when the loop executes.
         */
        private final static HashMap<String, UIFeedbackPresetDefinitionConfig.Type> valueMap = new HashMap<String, UIFeedbackPresetDefinitionConfig.Type>();

        static {
            UIFeedbackPresetDefinitionConfig.Type[] values = UIFeedbackPresetDefinitionConfig.Type.values();
            for (UIFeedbackPresetDefinitionConfig.Type v: values) {
                valueMap.put(v.label, v);
            }
        }

        private Type(String label) {
            this.label = label;
        }

        /**
         * Requires an exact, case-sensitive match on the label. An unknown value throws
         * IllegalArgumentException with that value as its message. null throws too, with a null
         * message.
         */
        public static UIFeedbackPresetDefinitionConfig.Type fromValue(String value) {
            UIFeedbackPresetDefinitionConfig.Type constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the label, not name(), so the printed form and the JSON form stay the same text.
         */
        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

}
