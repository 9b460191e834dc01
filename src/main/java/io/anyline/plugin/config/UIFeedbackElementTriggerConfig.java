package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Groups trigger lists by kind, and either list may be null.
 */
public class UIFeedbackElementTriggerConfig implements Serializable
{

    private final static long serialVersionUID = -2813342408733604093L;
    /**
     * null and an empty list are not the same here. An empty list hashes to 1 and null to 0, and
     * equals tells them apart.
     */
    @Valid
    @Nullable
    @Json(name = "scanInfo")
    private List<UIFeedbackElementScanInfoTriggerConfig> scanInfo;
    @Valid
    @Nullable
    @Json(name = "runSkipped")
    private List<UIFeedbackElementRunSkippedTriggerConfig> runSkipped;

    /**
     * 
     * @return
     *     The scanInfo
     */
    public List<UIFeedbackElementScanInfoTriggerConfig> getScanInfo() {
        // Returns the stored list itself, so changing it changes this object's equals and
        // hashCode. Avoid that while the object is a key in a hash-based collection.
        return scanInfo;
    }

    /**
     * 
     * @param scanInfo
     *     The scanInfo
     */
    public void setScanInfo(List<UIFeedbackElementScanInfoTriggerConfig> scanInfo) {
        this.scanInfo = scanInfo;
    }

    /**
     * 
     * @return
     *     The runSkipped
     */
    public List<UIFeedbackElementRunSkippedTriggerConfig> getRunSkipped() {
        return runSkipped;
    }

    /**
     * 
     * @param runSkipped
     *     The runSkipped
     */
    public void setRunSkipped(List<UIFeedbackElementRunSkippedTriggerConfig> runSkipped) {
        this.runSkipped = runSkipped;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackElementTriggerConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scanInfo");
        sb.append('=');
        sb.append(((this.scanInfo == null)?"<null>":this.scanInfo));
        sb.append(',');
        sb.append("runSkipped");
        sb.append('=');
        sb.append(((this.runSkipped == null)?"<null>":this.runSkipped));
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
        // With both lists null the result is 31 * 31 = 961. With both lists empty it is (31 + 1) *
        // 31 + 1 = 993.
        result = ((result* 31)+((this.scanInfo == null)? 0 :this.scanInfo.hashCode()));
        result = ((result* 31)+((this.runSkipped == null)? 0 :this.runSkipped.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementTriggerConfig) == false) {
            return false;
        }
        UIFeedbackElementTriggerConfig rhs = ((UIFeedbackElementTriggerConfig) other);
        // List equality compares elements one by one in order, so the same triggers in a different
        // order are not equal.
        return ((this.scanInfo == rhs.scanInfo)||((this.scanInfo!= null)&&this.scanInfo.equals(rhs.scanInfo)))&&((this.runSkipped == rhs.runSkipped)||((this.runSkipped!= null)&&this.runSkipped.equals(rhs.runSkipped)));
    }

}
