package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * One feedback element: its id, which kind of content it carries, an optional overlay, default
 * attributes and content, a trigger, and whether it can be clicked. Every nested config is
 * compared by value, so equality runs down through the whole tree.
 */
public class UIFeedbackElementConfig implements Serializable
{

    private final static long serialVersionUID = -1315092831824637585L;
    @Nullable
    @Json(name = "id")
    private String id;
    @Nullable
    @Json(name = "contentType")
    private UIFeedbackElementConfig.ElementType contentType;
    @Valid
    @Nullable
    @Json(name = "overlay")
    private OverlayConfig overlay;
    @Valid
    @Nullable
    @Json(name = "defaultAttributes")
    private UIFeedbackElementAttributesConfig defaultAttributes;
    @Valid
    @Nullable
    @Json(name = "defaultContent")
    private UIFeedbackElementContentConfig defaultContent;
    @Valid
    @Nullable
    @Json(name = "trigger")
    private UIFeedbackElementTriggerConfig trigger;
    /**
     * Starts as false, so a missing JSON key leaves false when Moshi builds the object through the
     * no-argument constructor. An explicit JSON null or setClickable(null) stores null, which
     * equals() treats as different from false.
     */
    @Nullable
    @Json(name = "clickable")
    private Boolean clickable = false;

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
     *     The contentType
     */
    public UIFeedbackElementConfig.ElementType getContentType() {
        return contentType;
    }

    /**
     * 
     * @param contentType
     *     The contentType
     */
    public void setContentType(UIFeedbackElementConfig.ElementType contentType) {
        this.contentType = contentType;
    }

    /**
     * 
     * @return
     *     The overlay
     */
    public OverlayConfig getOverlay() {
        return overlay;
    }

    /**
     * 
     * @param overlay
     *     The overlay
     */
    public void setOverlay(OverlayConfig overlay) {
        this.overlay = overlay;
    }

    /**
     * 
     * @return
     *     The defaultAttributes
     */
    public UIFeedbackElementAttributesConfig getDefaultAttributes() {
        return defaultAttributes;
    }

    /**
     * 
     * @param defaultAttributes
     *     The defaultAttributes
     */
    public void setDefaultAttributes(UIFeedbackElementAttributesConfig defaultAttributes) {
        this.defaultAttributes = defaultAttributes;
    }

    /**
     * 
     * @return
     *     The defaultContent
     */
    public UIFeedbackElementContentConfig getDefaultContent() {
        return defaultContent;
    }

    /**
     * 
     * @param defaultContent
     *     The defaultContent
     */
    public void setDefaultContent(UIFeedbackElementContentConfig defaultContent) {
        this.defaultContent = defaultContent;
    }

    /**
     * 
     * @return
     *     The trigger
     */
    public UIFeedbackElementTriggerConfig getTrigger() {
        return trigger;
    }

    /**
     * 
     * @param trigger
     *     The trigger
     */
    public void setTrigger(UIFeedbackElementTriggerConfig trigger) {
        this.trigger = trigger;
    }

    /**
     * 
     * @return
     *     The clickable
     */
    public Boolean getClickable() {
        return clickable;
    }

    /**
     * 
     * @param clickable
     *     The clickable
     */
    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Nested configs print through their own toString, so one call renders the whole element
        // tree, including identity hashes at each level.
        sb.append(UIFeedbackElementConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("contentType");
        sb.append('=');
        sb.append(((this.contentType == null)?"<null>":this.contentType));
        sb.append(',');
        sb.append("overlay");
        sb.append('=');
        sb.append(((this.overlay == null)?"<null>":this.overlay));
        sb.append(',');
        sb.append("defaultAttributes");
        sb.append('=');
        sb.append(((this.defaultAttributes == null)?"<null>":this.defaultAttributes));
        sb.append(',');
        sb.append("defaultContent");
        sb.append('=');
        sb.append(((this.defaultContent == null)?"<null>":this.defaultContent));
        sb.append(',');
        sb.append("trigger");
        sb.append('=');
        sb.append(((this.trigger == null)?"<null>":this.trigger));
        sb.append(',');
        sb.append("clickable");
        sb.append('=');
        sb.append(((this.clickable == null)?"<null>":this.clickable));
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
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.contentType == null)? 0 :this.contentType.hashCode()));
        result = ((result* 31)+((this.overlay == null)? 0 :this.overlay.hashCode()));
        result = ((result* 31)+((this.defaultAttributes == null)? 0 :this.defaultAttributes.hashCode()));
        result = ((result* 31)+((this.defaultContent == null)? 0 :this.defaultContent.hashCode()));
        result = ((result* 31)+((this.trigger == null)? 0 :this.trigger.hashCode()));
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null counts as 0. Toggling
        // clickable therefore always changes the hash.
        result = ((result* 31)+((this.clickable == null)? 0 :this.clickable.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementConfig) == false) {
            return false;
        }
        UIFeedbackElementConfig rhs = ((UIFeedbackElementConfig) other);
        // Fields are compared in declaration order and stop at the first mismatch. Keep this list
        // and hashCode in step when adding a field.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))&&((this.contentType == rhs.contentType)||((this.contentType!= null)&&this.contentType.equals(rhs.contentType)))&&((this.overlay == rhs.overlay)||((this.overlay!= null)&&this.overlay.equals(rhs.overlay)))&&((this.defaultAttributes == rhs.defaultAttributes)||((this.defaultAttributes!= null)&&this.defaultAttributes.equals(rhs.defaultAttributes)))&&((this.defaultContent == rhs.defaultContent)||((this.defaultContent!= null)&&this.defaultContent.equals(rhs.defaultContent)))&&((this.trigger == rhs.trigger)||((this.trigger!= null)&&this.trigger.equals(rhs.trigger)))&&((this.clickable == rhs.clickable)||((this.clickable!= null)&&this.clickable.equals(rhs.clickable)));
    }

    public enum ElementType {

        @Json(name = "TEXT")
        TEXT("TEXT"),
        @Json(name = "IMAGE")
        IMAGE("IMAGE"),
        @Json(name = "SOUND")
        SOUND("SOUND");
        private final String label;
        private final static HashMap<String, UIFeedbackElementConfig.ElementType> valueMap = new HashMap<String, UIFeedbackElementConfig.ElementType>();

        static {
            UIFeedbackElementConfig.ElementType[] values = UIFeedbackElementConfig.ElementType.values();
            for (UIFeedbackElementConfig.ElementType v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ElementType(String label) {
            this.label = label;
        }

        /**
         * Case-sensitive lookup. Unknown or null input throws IllegalArgumentException.
         */
        public static UIFeedbackElementConfig.ElementType fromValue(String value) {
            UIFeedbackElementConfig.ElementType constant = valueMap.get(value);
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
