package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * The content a preset expands to. Nothing here makes element and elements exclusive: both may be
 * set at once, and both count in equals and hashCode.
 */
public class UIFeedbackPresetContentConfig implements Serializable
{

    private final static long serialVersionUID = -2301251428447427906L;
    @Valid
    @Nullable
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets;
    @Valid
    @Nullable
    @Json(name = "overlay")
    private OverlayConfig overlay;
    @Valid
    @Nullable
    @Json(name = "trigger")
    private UIFeedbackElementTriggerConfig trigger;
    /**
     * A single element alongside the elements list below. Neither value is derived from the other.
     */
    @Valid
    @Nullable
    @Json(name = "element")
    private UIFeedbackElementConfig element;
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
     *     The element
     */
    public UIFeedbackElementConfig getElement() {
        return element;
    }

    /**
     * 
     * @param element
     *     The element
     */
    public void setElement(UIFeedbackElementConfig element) {
        this.element = element;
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
        // The text starts with an identity hash, so two equal instances print differently. Do not
        // compare toString output to test equality.
        sb.append(UIFeedbackPresetContentConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("presets");
        sb.append('=');
        sb.append(((this.presets == null)?"<null>":this.presets));
        sb.append(',');
        sb.append("overlay");
        sb.append('=');
        sb.append(((this.overlay == null)?"<null>":this.overlay));
        sb.append(',');
        sb.append("trigger");
        sb.append('=');
        sb.append(((this.trigger == null)?"<null>":this.trigger));
        sb.append(',');
        sb.append("element");
        sb.append('=');
        sb.append(((this.element == null)?"<null>":this.element));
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
        // With all five fields null the result is 31^5 = 28629151.
        result = ((result* 31)+((this.presets == null)? 0 :this.presets.hashCode()));
        result = ((result* 31)+((this.overlay == null)? 0 :this.overlay.hashCode()));
        result = ((result* 31)+((this.trigger == null)? 0 :this.trigger.hashCode()));
        result = ((result* 31)+((this.element == null)? 0 :this.element.hashCode()));
        result = ((result* 31)+((this.elements == null)? 0 :this.elements.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackPresetContentConfig) == false) {
            return false;
        }
        UIFeedbackPresetContentConfig rhs = ((UIFeedbackPresetContentConfig) other);
        // Fields are compared in declaration order, and the check stops at the first mismatch. A
        // null field matches only null.
        return ((this.presets == rhs.presets)||((this.presets!= null)&&this.presets.equals(rhs.presets)))&&((this.overlay == rhs.overlay)||((this.overlay!= null)&&this.overlay.equals(rhs.overlay)))&&((this.trigger == rhs.trigger)||((this.trigger!= null)&&this.trigger.equals(rhs.trigger)))&&((this.element == rhs.element)||((this.element!= null)&&this.element.equals(rhs.element)))&&((this.elements == rhs.elements)||((this.elements!= null)&&this.elements.equals(rhs.elements)));
    }

}
