package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Holds a single "when" condition. Equality, hashing and printing depend only on that field.
 */
public class UIFeedbackElementScanInfoTriggerConfig implements Serializable
{

    private final static long serialVersionUID = -4572763006432930294L;
    /**
     * Starts as an empty condition rather than null. The setter can still store null, and every
     * method below checks for that.
     */
    @Valid
    @Nullable
    @Json(name = "when")
    private UIFeedbackElementScanInfoWhenConfig when = new UIFeedbackElementScanInfoWhenConfig();

    /**
     * 
     * @return
     *     The when
     */
    public UIFeedbackElementScanInfoWhenConfig getWhen() {
        return when;
    }

    /**
     * 
     * @param when
     *     The when
     */
    public void setWhen(UIFeedbackElementScanInfoWhenConfig when) {
        this.when = when;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackElementScanInfoTriggerConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("when");
        sb.append('=');
        sb.append(((this.when == null)?"<null>":this.when));
        sb.append(',');
        // Each field ends with a comma, so this branch always runs and swaps that comma for the
        // closing bracket.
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
        // With when set to null the result is 31 * 1 + 0 = 31.
        result = ((result* 31)+((this.when == null)? 0 :this.when.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementScanInfoTriggerConfig) == false) {
            return false;
        }
        UIFeedbackElementScanInfoTriggerConfig rhs = ((UIFeedbackElementScanInfoTriggerConfig) other);
        return ((this.when == rhs.when)||((this.when!= null)&&this.when.equals(rhs.when)));
    }

}
