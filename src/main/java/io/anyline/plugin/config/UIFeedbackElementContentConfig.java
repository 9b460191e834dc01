package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Content of a feedback element. Unlike most configs here, every field has a non-null starting
 * value: "", 0 and 0.0.
 */
public class UIFeedbackElementContentConfig implements Serializable
{

    private final static long serialVersionUID = -2135607327188831998L;
    /**
     * Defaults to the empty string rather than null. Code that tests for null will not see unset
     * content.
     */
    @Nullable
    @Json(name = "contentValue")
    private String contentValue = "";
    @Nullable
    @Json(name = "durationMills")
    private Integer durationMills = 0;
    /**
     * Double.equals compares bit patterns. 0.0 and -0.0 therefore differ, and NaN equals NaN,
     * unlike the == operator.
     */
    @Nullable
    @Json(name = "priorityLevel")
    private Double priorityLevel = 0.0;

    /**
     * 
     * @return
     *     The contentValue
     */
    public String getContentValue() {
        return contentValue;
    }

    /**
     * 
     * @param contentValue
     *     The contentValue
     */
    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    /**
     * 
     * @return
     *     The durationMills
     */
    public Integer getDurationMills() {
        return durationMills;
    }

    /**
     * 
     * @param durationMills
     *     The durationMills
     */
    public void setDurationMills(Integer durationMills) {
        this.durationMills = durationMills;
    }

    /**
     * 
     * @return
     *     The priorityLevel
     */
    public Double getPriorityLevel() {
        return priorityLevel;
    }

    /**
     * 
     * @param priorityLevel
     *     The priorityLevel
     */
    public void setPriorityLevel(Double priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackElementContentConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("contentValue");
        sb.append('=');
        sb.append(((this.contentValue == null)?"<null>":this.contentValue));
        sb.append(',');
        sb.append("durationMills");
        sb.append('=');
        sb.append(((this.durationMills == null)?"<null>":this.durationMills));
        sb.append(',');
        sb.append("priorityLevel");
        sb.append('=');
        sb.append(((this.priorityLevel == null)?"<null>":this.priorityLevel));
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
        result = ((result* 31)+((this.contentValue == null)? 0 :this.contentValue.hashCode()));
        // Integer.hashCode is the value itself, so a duration of 0 and a null duration both add 0
        // at this step.
        result = ((result* 31)+((this.durationMills == null)? 0 :this.durationMills.hashCode()));
        result = ((result* 31)+((this.priorityLevel == null)? 0 :this.priorityLevel.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementContentConfig) == false) {
            return false;
        }
        UIFeedbackElementContentConfig rhs = ((UIFeedbackElementContentConfig) other);
        return ((this.contentValue == rhs.contentValue)||((this.contentValue!= null)&&this.contentValue.equals(rhs.contentValue)))&&((this.durationMills == rhs.durationMills)||((this.durationMills!= null)&&this.durationMills.equals(rhs.durationMills)))&&((this.priorityLevel == rhs.priorityLevel)||((this.priorityLevel!= null)&&this.priorityLevel.equals(rhs.priorityLevel)));
    }

}
